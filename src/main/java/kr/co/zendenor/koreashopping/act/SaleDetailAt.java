/*
 * Sale detail screen: a web view shows the page named by the web_url extra, and a coupon panel
 * slides in from the right edge. Each resume sets up the web view again, shows the loading
 * indicator, starts a BrandSaleLoader thread and reloads the page with a time stamp.
 * setupCouponList reads couponRepository, so its result is only useful once that repository has
 * been filled. The touch handler, the back key and the dim overlay all share the panel state
 * through couponOpen and the container's X offset.
 */
package kr.co.zendenor.koreashopping.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import kr.co.zendenor.koreashopping.BaseActivity;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.act.brand.CouponListAdapter;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.api.ShareHelper;
import kr.co.zendenor.koreashopping.dialog.TitleBarController;
import kr.co.zendenor.koreashopping.model.Booking;
import kr.co.zendenor.koreashopping.model.SearchResult;

@SuppressLint("SetJavaScriptEnabled")
public class SaleDetailAt extends BaseActivity implements OnClickListener, OnTouchListener {
	String saleTitle;
	private WebView webView = null;
	/**
	 * Holds the coupon entries, the token and the sale items that setupCouponList reads. It starts
	 * out empty.
	 */
	SearchResult couponRepository = new SearchResult();
	/**
	 * Index into the repository items of the sale whose type matches the sale_seq extra. It stays
	 * 0 when nothing matches.
	 */
	int selectedIndex = 0;
	
	private ListView couponList;
	private CouponListAdapter couponAdapter;

	LinearLayout couponContainer;
	private LinearLayout couponLayout;
	private ImageView couponLabel;
	private View couponAlpha;

	/**
	 * Raw X of the last touch event. It is updated on every move, so each drag step is applied as
	 * a delta.
	 */
	private float touchStartX = 0;
	/**
	 * Tracked X of the coupon container during a drag. 0 means fully open and the layout width
	 * means fully closed.
	 */
	private float containerPosX = 0;

	private boolean couponOpen = false;
	/**
	 * Direction of the last move. It decides whether a release in mid-drag opens or closes the
	 * panel.
	 */
	private boolean movingLeft = true;

	ShareHelper shareHelper;

	Handler handler = new SaleDetailHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_base_web);
		shareHelper = new ShareHelper(this);
		// This sets the first title. setupCouponList may later change it to the product title.
		new TitleBarController(this).showSimple(false, true, false, false, false, true, getString(R.string.txt_sale_detail), null);

		saleTitle = getIntent().getStringExtra("sale_title");

		couponLayout = (LinearLayout) findViewById(R.id.llCoupon);
		couponLayout.setVisibility(View.VISIBLE);

		couponList = (ListView) findViewById(R.id.lvCoupon);

		couponContainer = (LinearLayout) findViewById(R.id.llCouponContainer);
		// closeCouponPanel uses couponLayout.getWidth(), and that width is 0 until layout has run,
		// so work that depends on it is done from this layout listener.
		couponContainer.getViewTreeObserver().addOnGlobalLayoutListener(new SaleDetailLayoutListener(this));

		couponLabel = (ImageView) findViewById(R.id.ivCouponLable);
		couponLabel.setOnTouchListener(this);

		couponAlpha = findViewById(R.id.vCouponAlpha);
		couponAlpha.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.wvBase);

		// For any other language value, the label keeps the image set in the layout.
		switch (Language.current) {
		case 2:
			couponLabel.setImageResource(R.drawable.btn_coupon_list01);
			break;
		case 3:
			couponLabel.setImageResource(R.drawable.btn_coupon_list02);
			break;
		case 5:
			couponLabel.setImageResource(R.drawable.btn_coupon_list03);
			break;
		}
	}

	// 쿠폰 목록을 보여준다
	public final void setupCouponList() {
		try {
			// Null entries skip the label update. An empty list hides the label, and because the
			// drag listener is on the label, the panel can then no longer be pulled open.
			if (null != couponRepository.getEntries()) {

				if (couponRepository.getEntries().size() <= 0) {
					couponLabel.setVisibility(View.GONE);
				} else {
					couponLabel.setVisibility(View.VISIBLE);

					couponAdapter = new CouponListAdapter(this, R.layout.cell_coupon, couponRepository.getEntries(), couponRepository.getToken());
					couponList.setAdapter(couponAdapter);
					couponList.setOnItemClickListener(new SaleDetailItemClickListener(this));
					couponAdapter.notifyDataSetChanged();
					// Starts the filled panel in the closed position, off to the right.
					closeCouponPanel();
				}
			}
			// If several items match sale_seq, the last match wins.
			for (int i = 0; i < couponRepository.getItems().size(); i++) {
				if (((Booking) couponRepository.getItems().get(i)).getType() == getIntent().getIntExtra("sale_seq", 0)) {
					selectedIndex = i;
				}
			}
			TitleBarController tb = new TitleBarController(this);

			try {
				// A zip of "1" keeps the sale title and any other value switches to the product
				// title. An index out of range or a null zip goes to the catch, which shows the
				// sale title.
				if (((Booking) couponRepository.getItems().get(selectedIndex)).getZip().equals("1")) {
					tb.showSimple(false, true, false, false, false, true, getString(R.string.txt_sale_detail), null);
				} else {
					tb.showSimple(false, true, false, false, false, true, getString(R.string.txt_product_detail), null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				tb.showSimple(false, true, false, false, false, true, getString(R.string.txt_sale_detail), null);
			}
		} catch (Exception e) {
			// Any failure earlier, such as null items, stops the rest of the setup. The views keep
			// whatever had already been applied.
			e.printStackTrace();
		}
	}

	public final void loadPage(String url) {
		try {
			AppUtil.showLoading(this);
		} catch (Exception e) {e.printStackTrace();}
		// The status task runs on a new thread with the given url, after the loading indicator is
		// shown.
		new Thread(new SaleDetailStatusTask(this, url)).start();
	}
	

	private void openCouponPanel() {
		couponContainer.setX(0);
		couponAlpha.setVisibility(View.VISIBLE);
	}


	/*
	 * 쿠폰 목록을 닫는다
	 */
	public final void closeCouponPanel() {
		// Moves the container right by the panel width, so it sits just past the visible area, and
		// hides the dim overlay.
		couponContainer.setX(couponLayout.getWidth());
		couponAlpha.setVisibility(View.GONE);
	}


	@Override
	public void onBackPressed() {
		// Back first closes an open panel. Only when the panel is closed does it clear the shared
		// AppState.cache and finish.
		if (couponOpen) {
			couponOpen = false;
			closeCouponPanel();
		} else {
			AppState.cache = null;
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ivCouponLable:
			if (couponLayout.getVisibility() == View.VISIBLE) {
				couponLayout.setVisibility(View.GONE);
				couponAlpha.setVisibility(View.GONE);
			} else {
				couponLayout.setVisibility(View.VISIBLE);
				couponAlpha.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.vCouponAlpha:
			// Tapping the dim overlay closes the panel.
			couponOpen = false;
			closeCouponPanel();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDetachedFromWindow() {
		setVisible(false);
		super.onDetachedFromWindow();
	}

	/**
	 * 재 전환 시
	 */
	@Override
	public void onResume() {
		super.onResume();

		AppState.sharing = false;

		// Clients and settings are applied on every resume, not once in onCreate.
		webView.setWebViewClient(new SaleDetailWebClient(this));
		webView.setWebChromeClient(new SaleDetailChromeClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setNetworkAvailable(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setCacheMode(0);
		webView.getSettings().setSavePassword(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setVerticalScrollbarOverlay(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setInitialScale(1);
		
		// JS 연동 해지 
		webView.removeJavascriptInterface("searchBoxJavaBridge_");

		try {AppUtil.showLoading(this);} catch (Exception e) {e.printStackTrace();}
		// The loader thread starts only after the loading indicator has been requested.
		new Thread(new BrandSaleLoader(this)).start();

		// 판매 페이지 보여주기
		String sale = getIntent().getStringExtra("web_url");
		if (sale != null) {
			// Appending &t= with the current milliseconds makes every load's URL distinct. The
			// stored URL must already have a query string for the & to fit.
			webView.loadUrl(sale + "&t=" + System.currentTimeMillis());
		}
	}

	
	/**
	 * 화면에서 사라지기 전
	 */
	@Override
	protected void onStop() {
		super.onStop();

		webView.getSettings().setBuiltInZoomControls(false);
		
		// 로딩중 화면 해제
		AppUtil.dismissLoading();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// Touches on any other view are consumed and ignored.
		if (view != couponLabel) return true;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = event.getRawX();
			containerPosX = couponContainer.getX();
			break;

		case MotionEvent.ACTION_UP:
			
			// A release at either end (X below 5, or at least the panel width) works as a tap and
			// toggles the panel. Otherwise the panel snaps in the direction of the last move.
			if (containerPosX < 5 || containerPosX >= couponLayout.getWidth()) {
				
				if (!couponOpen) {
					couponOpen = true;
					openCouponPanel();
				} else {
					couponOpen = false;
					closeCouponPanel();
				}
			} else {
				if (movingLeft) {
					couponOpen = true;
					openCouponPanel();
				} else {
					couponOpen = false;
					closeCouponPanel();
				}
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			float touchMoveX = event.getRawX();

			if (touchMoveX > touchStartX) {
				movingLeft = false;
			} else {
				movingLeft = true;
			}
			// Example: with the container at 300, a finger moving from 500 to 460 gives 260 and
			// sets movingLeft.
			containerPosX = containerPosX + (touchMoveX - touchStartX);
			touchStartX = touchMoveX;

			// Positions outside (0, width] are tracked but not applied, so the container is never
			// drawn past fully open or fully closed.
			if (containerPosX > 0 && containerPosX <= couponLayout.getWidth())
			couponContainer.setX(containerPosX);
			Log.i("mPosX", containerPosX+"");
			Log.i("mLastTouchX", touchStartX+"");
			break;
		}
		
		return true;
	}
}
