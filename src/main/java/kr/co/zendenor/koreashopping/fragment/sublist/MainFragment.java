/*
 * Builds the main screen: a title bar showing the bookmark count, three category tab buttons, a
 * banner pager that moves ahead every 3000 ms with dot indicators, and a pager of list fragments.
 * As a list scrolls, the header moves, down to a set minimum offset. Helper classes in this
 * package read its package-private fields, so those fields must stay visible to the package. The
 * bookmark receiver is registered in onCreateView and unregistered in onDestroyView. Auto
 * scroll is started in onResume and stopped in both onPause and onDestroyView.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.act.SaleDetailAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.base.scroll.ScrollListener;
import kr.co.zendenor.koreashopping.dialog.TitleBarActionListener;
import kr.co.zendenor.koreashopping.dialog.TitleBarController;

/**
 * Main Fragment showing the banner pager, the category tabs and the list pages.
 */
public final class MainFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, ScrollListener {
    /**
     * Holds "F", "B" or "outlet", set by onClick. selectTab's broadcast, BrandManageListener and
     * MainPagerAdapter all read it when they run, so it must be set before any of them.
     */
    String tabType;

	private ViewPager mainPager;
	private MainPagerAdapter pagerAdapter;
	/**
	 * Set in onPageSelected and read by onPageScrollStateChanged to find the neighbouring pages. It is also passed to
	 * mainPager during setup.
	 */
	private int currentPage;

	ImageLoader imageLoader;

	/**
	 * Package-private because MainPagerAdapter passes it to every SubListFragment it creates.
	 */
	int headerHeight;
	private int minHeaderHeight;
	/**
	 * Always the negative of minHeaderHeight. It is the lowest value handed to ViewHelper.setTranslationY for
	 * the header.
	 */
	private int minHeaderOffset;
	private View headerView;


    private Button fashionButton;
    private Button beautyButton;
    private Button outletButton;
    
    private RelativeLayout bannerLayout;
    ViewPager bannerPager;
    LinearLayout indicatorContainer;
    /**
     * A raw list of Detail objects, replaced by AppState.bannerItems in onResume. The banner
     * adapter, the click listener and the auto scroll handler index into it directly.
     */
    ArrayList banners;
    private BannerPagerAdapter bannerAdapter;
    
    TitleBarController headerController;
    TitleBarActionListener headerListener;
    /**
     * Uses only message what = 0, which stopAutoScroll removes.
     */
    Handler autoScrollHandler;
    private BroadcastReceiver bookmarkReceiver;
    
    public MainFragment() {
        tabType = "F";
        currentPage = 0;
        this.banners = new ArrayList();
        
        this.headerListener = new BrandManageListener(this);// 헤더 리스너
        
        this.autoScrollHandler = new AutoScrollHandler(this);
        this.bookmarkReceiver = new BookmarkRefreshReceiver(this);// BookmarkReceiver
        
    }
	
	// 선택된 Tab header
    private void selectTab(int pos) {

    	fashionButton.setBackgroundResource(R.drawable.bg_tab01_off);
		beautyButton.setBackgroundResource(R.drawable.bg_tab01_off);
		outletButton.setBackgroundResource(R.drawable.bg_tab01_off);
    	
		fashionButton.setSelected(false);
		beautyButton.setSelected(false);
		outletButton.setSelected(false);
		
		switch(pos) {
		case 1: 
			fashionButton.setBackgroundResource(R.drawable.bg_tab01_on);
			fashionButton.setSelected(true);
			break;
		case 2:
			beautyButton.setBackgroundResource(R.drawable.bg_tab01_on);
			beautyButton.setSelected(true);
			break;
		case 3:
			outletButton.setBackgroundResource(R.drawable.bg_tab01_on);
			outletButton.setSelected(true);
			break;
		}
		
		// Carries the current tabType, so callers must update tabType before calling this.
		Intent intent = new Intent("kr.co.zendenor.koreashopping.fragment.main.FragmentSubListItem.action.REFRESH");
		intent.putExtra("tabType", tabType);
		getActivity().sendBroadcast(intent);

    }

    public final void startAutoScroll() {
        // A pending message is removed first, so however often this is called one chain runs,
        // repeating every 3000 ms through handleMessage until stopAutoScroll removes it.
        autoScrollHandler.removeMessages(0);
        autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
    }

    public final void stopAutoScroll(){
        // Removes every pending what = 0 message, which ends all running chains at once.
        autoScrollHandler.removeMessages(0);
    }


    // onCreateView
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, null);	
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("kr.co.zendenor.koreashopping.fragment.main.FragmentMain.bookmark.REFRESH");
        // Must be balanced by the unregisterReceiver call in onDestroyView.
        getActivity().registerReceiver(bookmarkReceiver, filter);
        
        // A null bookmark array counts as 0.
        int bookmark_count = (AppState.getBookmarkIds(getActivity()) != null) ? AppState.getBookmarkIds(getActivity()).length : 0;
        
        headerController = new TitleBarController(getActivity(), v);
        headerController.showBookmark(true, true, true, R.drawable.btn_heart, false, 0, true, true, getString(R.string.app_name), headerListener, bookmark_count);

        mainPager = (ViewPager)v.findViewById(R.id.vpMainList);

        headerView = v.findViewById(R.id.rlHeader);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.main_header_height);
        minHeaderHeight = getResources().getDimensionPixelSize(R.dimen.main_min_header_height);

		// Only when screenWidth is exactly 800 are both heights scaled by 800/720. For example, 180
		// becomes (int)(180 * 1.111) = 200. Any other value leaves the values from resources
		// unchanged.
		if(AppState.screenWidth == 800) {
			float rate = (float)AppState.screenWidth/(float)720;
			minHeaderHeight = (int)((float)minHeaderHeight * rate);
			headerHeight = (int)((float)headerHeight * rate);
        }
        minHeaderOffset = -minHeaderHeight;
        
		this.imageLoader = ImageLoader.getInstance();
		
    	fashionButton = (Button)v.findViewById(R.id.btFashion);
    	beautyButton =(Button)v.findViewById(R.id.btBeauty);
    	outletButton = (Button)v.findViewById(R.id.btOutlet);
    	
    	fashionButton.setOnClickListener(this);
    	beautyButton.setOnClickListener(this);
    	outletButton.setOnClickListener(this);
    	    	
    	indicatorContainer = (LinearLayout)v.findViewById(R.id.llPageContainer);
    	bannerLayout = (RelativeLayout)v.findViewById(R.id.rlBanner);
        bannerPager = (ViewPager)v.findViewById(R.id.vpBanner);
        // tabType starts as "F", so this highlights the first button and sends the first refresh
        // broadcast.
        selectTab(1);

        // 저장된 링크 정보가 있으면 상세 화면을 연다
		if(AppState.cache != null) {
			Intent intent = new Intent(getActivity(), SaleDetailAt.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			String url_append = "";

			// parseInt throws on a value that is not numeric. The favourite flag comes from
			// whether this brand_seq is among the bookmarks, giving "&is_favorite=Y" or
			// "&is_favorite=N".
			if(AppState.cache.get("brand_seq") != null && !AppState.cache.get("brand_seq").equals("")) {
				int brand_seq = Integer.parseInt(AppState.cache.get("brand_seq"));
				intent.putExtra("brand_seq", brand_seq);
				if(AppState.containsBookmarkId(getActivity(), brand_seq))
					url_append += "&is_favorite=Y";
				else
					url_append += "&is_favorite=N";
			}
			if(AppState.cache.get("sale_seq") != null && !AppState.cache.get("sale_seq").equals(""))
				intent.putExtra("sale_seq", Integer.parseInt(AppState.cache.get("sale_seq")));
			// The intent is handed to startActivity only when a non-empty url is cached. Cached seqs
			// without a url open nothing. The result is url + url_append, for example url +
			// "&is_favorite=Y".
			if(AppState.cache.get("url") != null && !AppState.cache.get("url").equals("")) {
				if (url_append != null)
					intent.putExtra("web_url", AppState.cache.get("url") + url_append);
				else
					intent.putExtra("web_url", AppState.cache.get("url"));
				startActivity(intent);
			}
		}

        pagerAdapter = new MainPagerAdapter(this, getFragmentManager());
        // Each list fragment the adapter creates gets this fragment as its scroll listener, so it
        // must be set before the adapter is attached on the next line.
        pagerAdapter.setListener(this);
        this.mainPager.setAdapter(pagerAdapter);
        this.mainPager.setOffscreenPageLimit(1);
        this.mainPager.setCurrentItem(currentPage);

        return v;
    }


    // Scroll Listener
    @Override
    public final void onScrollPositionChanged(int top) {
    }

    // Scroll Listener
    @Override
    public final void onListScrollStateChanged(AbsListView scrollView, int listIndex) {

        // Acts only when the reporting list index equals mainPager.getCurrentItem(). Example with first
        // visible position 0 and child top -30: print_top = 0 + 30 + 0 = 30, which becomes
        // max(-30, minHeaderOffset). With position 2, headerHeight 200, child height 100 and top
        // -10: 200 + 10 + 200 = 410, which clamps to -minHeaderHeight.
        if( mainPager.getCurrentItem() == listIndex ) {

            int print_top = 0;
            View child = scrollView.getChildAt( 0/* 0번째 차일드 */);
            if( child != null ) {
                int firstVisiblePosition = scrollView.getFirstVisiblePosition();
                int child_t = child.getTop();
                if (firstVisiblePosition > 0)
                    print_top = headerHeight;
                print_top = print_top - child_t + (firstVisiblePosition * child.getHeight() );
            }
            // The offset is never lower than minHeaderOffset, so at least minHeaderHeight of the
            // header stays in its range.
            print_top = Math.max(-print_top, minHeaderOffset);

            ViewHelper.setTranslationY( headerView, print_top );
        }
    }

    // Scroll Changed
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        System.out.println("onPageScrolled " + position);
    }

    // Scroll Changed
    @Override
    public final void onPageSelected(int position) {
        // Records the new page and gives its cached fragment the header's current bottom:
        // ViewHelper.getTranslationY(headerView) plus the header height.
        currentPage = position;
        SparseArray cache = pagerAdapter.getFragmentCache();
        ScrollListener fragment = (ScrollListener)cache.get(position);
        fragment.onScrollPositionChanged((int) (ViewHelper.getTranslationY(headerView) + headerView.getHeight()));
    }

    // Scroll Changed
    @Override
    public final void onPageScrollStateChanged(int state) {
        // For state 1, the pages on either side get the same header bottom, so they line up when
        // scrolled into view. The bounds checks skip the missing neighbour on the first or last
        // page.
        if( state == 1) {
            // 현재가 첫번째거나 마지막 이 아닌경우에만 양쪽 페이지 동기화

            int position = currentPage;
            SparseArray cache = pagerAdapter.getFragmentCache();
            ScrollListener prevFragment = null;
            if( position > 0 ) {
                prevFragment = (ScrollListener)cache.get(position -1);
            }
            cache.get(position);
            ScrollListener nextFragment = null;
            if( position < cache.size() -1 ) {
                nextFragment = (ScrollListener)cache.get(position + 1);
            }

            int print_top = (int) (ViewHelper.getTranslationY(headerView) + headerView.getHeight());

            if(prevFragment != null) prevFragment.onScrollPositionChanged(print_top);
            if(nextFragment != null) nextFragment.onScrollPositionChanged(print_top);
        }

        System.out.println("onPageScrollStateChanged " + state);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

// onResume()
    @Override
    public final void onResume() {
        super.onResume();

        this.startAutoScroll();

        // The banner area is rebuilt only when AppState.bannerItems is non-null. Otherwise the
        // earlier banners stay in place.
        if(AppState.bannerItems != null) {
            this.banners = AppState.bannerItems;
            indicatorContainer.removeAllViews();

            // Banner Holder를 만드는 
            try{
                // The banner height scales 454 by screenWidth/720. For example, 800 gives (int)(454
                // * 1.111) = 504, and 720 gives 454.
                float rate = (float)AppState.screenWidth/(float)720;
                int bannerHeight = (int)((float)454 * rate);
                
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);

                bannerLayout.setLayoutParams(layoutParams);
                bannerAdapter = new BannerPagerAdapter(this, getActivity());
                bannerPager.setOffscreenPageLimit(this.banners.size());
                bannerPager.setAdapter(bannerAdapter);

                // 배너 인디케이터
                if(banners.size() > 1) {
	                for(int i = 0; i < banners.size(); i++) {
	                    ImageView page = new ImageView(getActivity());
	                    if(i == 0)
	                        page.setImageResource(R.drawable.indicator_on);
	                    else
	                        page.setImageResource(R.drawable.indicator_off);
	
	                    page.setAdjustViewBounds(true);
	                    page.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	                    page.setPadding(0, 0, 10, 0);
	                    page.setScaleType(ImageView.ScaleType.FIT_XY);
	
	                    indicatorContainer.addView(page);
	                }
                }

                bannerPager.setOnPageChangeListener(new IndicatorPageListener(this));
                bannerPager.setOnTouchListener(new BannerTouchListener(this));
                startAutoScroll();

            }
            catch(Exception e) {e.printStackTrace();}
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the chains started by startAutoScroll so nothing keeps posting while stopped.
        stopAutoScroll();
    }
    
    @Override
    public final void onDestroyView() {
        stopAutoScroll();
        // Matches the registration in onCreateView. It runs before super.onDestroyView().
        getActivity().unregisterReceiver(bookmarkReceiver);
        super.onDestroyView();
    }


    // OnClick of Header
    @Override
	public final void onClick(View v) {
    	switch(v.getId()) {
    	case R.id.btFashion:
    		// tabType is set before selectTab because its broadcast reads this field.
    		tabType = "F";
    		selectTab(1);
    		break;
    	case R.id.btBeauty:
    		tabType = "B";
    		selectTab(2);
    		break;
    	case R.id.btOutlet:
    		tabType = "outlet";
    		selectTab(3);
    		break;
    	}    	
	}
    
}
