/*
 * Lets the user review brands of the fashion or beauty tab and bookmark them one at a time or in
 * bulk. Each resume or tab switch shows the loading indicator and starts BrandListLoader on a
 * worker thread. BrandManageHandler then receives the result on the main thread, resets page to 1
 * and calls showBrands, which puts bookmarked brands first and fills the grid with the first page.
 * Scrolling to the end starts a RefreshTask, guarded by the loading flag. Each bookmark change is
 * followed by three refresh broadcasts.
 */
package kr.co.zendenor.koreashopping.act.bookmark;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.BaseActivity;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.dialog.TitleBarController;
import kr.co.zendenor.koreashopping.model.SearchResult;

public class BrandManageAt extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    private static final BrandIdComparator comparator = new BrandIdComparator();
    /**
     * Holds the full sorted result of the last load; shownBrands holds the pages revealed so far
     * and is the same list the adapter reads.
     */
    private ArrayList allBrands = new ArrayList();
    private Button beautyButton;
    private GridView brandGrid;
    BrandAdapter brandAdapter;
    private Button fashionButton;
    private ArrayList shownBrands = new ArrayList();
    /**
     * Selects which list the API returns; the adapter and the broadcasts use the tabType extra of
     * the launching intent instead.
     */
    String tabType = "f";
    Handler loadHandler = new BrandManageHandler(this);
    /**
     * Set when a RefreshTask starts, so onScroll does not start a second one.
     */
    boolean loading = false;
    /**
     * A 1-based page number; appendNextPage covers 20 brands per page.
     */
    int page = 1;
    private int scrollState;

    private void deselectAll() {
        // Only brands already shown lose their bookmark; brands on pages not yet revealed keep
        // theirs.
        for (int i = 0; i < this.shownBrands.size(); i++) {
            AppState.removeBookmark(this, Integer.toString(((SearchResult) this.shownBrands.get(i)).getIndex()));
        }
        // A fresh adapter makes every cell recompute its heart from the updated bookmarks.
        resetAdapter();
        Intent intent = new Intent("kr.co.zendenor.koreashopping.fragment.main.FragmentSubListItem.action.REFRESH");
        intent.putExtra("tabType", getIntent().getStringExtra("tabType"));
        sendBroadcast(intent);
        Intent menuIntent = new Intent("kr.co.zendenor.koreashopping.fragment.main.FragmentMain.bookmark.REFRESH");
        menuIntent.putExtra("tabType", getIntent().getStringExtra("tabType"));
        sendBroadcast(menuIntent);
        menuIntent = new Intent("kr.co.zendenor.koreashopping.fragment.main.MenuFragment.bookmark.REFRESH");
        sendBroadcast(menuIntent);
        // Closes the indicator that the btDeselect branch of onClick showed before calling this
        // method.
        AppUtil.dismissLoading();
    }

    private void resetAdapter() {
        this.brandAdapter = new BrandAdapter(this, this.shownBrands, getIntent().getStringExtra("tabType"));
        this.brandGrid.setSelector(17170445);
        this.brandGrid.setAdapter(this.brandAdapter);
        this.brandGrid.setOnScrollListener(this);
    }

    private void reloadBrands() {
        try {
            AppUtil.showLoading(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The worker thread reports back through loadHandler, which dismisses the indicator shown
        // here.
        new Thread(new BrandListLoader(this)).start();
    }

    public final void appendNextPage() {
        // Page N covers indexes (N-1)*20 up to N*20-1, cut off at the end of the list. With 45
        // brands, page 2 adds 20-39 and page 3 adds 40-44, and a page past the end adds nothing.
        // Calling this twice without changing page appends the same slice twice.
        int end = this.page * 20;
        if (this.allBrands.size() > 0) {
            int index;
            if (end > this.allBrands.size()) {
                for (index = end - 20; index < this.allBrands.size(); index++) {
                    this.shownBrands.add((SearchResult) this.allBrands.get(index));
                }
                return;
            }
            for (index = end - 20; index < end; index++) {
                this.shownBrands.add((SearchResult) this.allBrands.get(index));
            }
        }
    }

    public final void showBrands(ArrayList brands) {
        resetAdapter();
        ArrayList sortedList = new ArrayList();
        // Stored ids must be numeric strings, because each one is parsed with Integer.parseInt
        // below.
        String[] bookmarkIds = AppState.getBookmarkIds(this);
        if (bookmarkIds == null) {
            sortedList.addAll(brands);
        } else {
            // pos marks the end of the bookmarked block: matches are inserted there and everything
            // else is appended, so both groups keep their original order. For example, brands
            // A(1), B(2), C(3) with bookmarks "3" and "1" give A, C, B.
            int pos = 0;
            for (int i = 0; i < brands.size(); i++) {
                boolean found = false;
                for (int j = 0; j < bookmarkIds.length; j++) {
                    if (((SearchResult) brands.get(i)).getIndex() == Integer.parseInt(bookmarkIds[j])) {
                        sortedList.add(pos, (SearchResult) brands.get(i));
                        pos++;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    sortedList.add((SearchResult) brands.get(i));
                }
            }
        }
        this.allBrands.clear();
        this.allBrands.addAll(sortedList);
        // Clearing before appendNextPage restarts paging from the page the caller set, which the
        // handler resets to 1.
        this.shownBrands.clear();
        appendNextPage();
        this.brandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btBrandFashion:
                this.fashionButton.setBackgroundResource(R.drawable.bg_tab02_on);
                this.beautyButton.setBackgroundResource(R.drawable.bg_tab02_off);
                this.tabType = "f";
                reloadBrands();
                return;
            case R.id.btBrandBeauty:
                this.fashionButton.setBackgroundResource(R.drawable.bg_tab02_off);
                this.beautyButton.setBackgroundResource(R.drawable.bg_tab02_on);
                this.tabType = "b";
                reloadBrands();
                return;
            case R.id.btSelect:
                try {
                    AppUtil.showLoading(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Bulk select covers only the pages shown so far, not every loaded brand.
                for (int i = 0; i < this.shownBrands.size(); i++) {
                    AppState.addBookmark(this, Integer.toString(((SearchResult) this.shownBrands.get(i)).getIndex()));
                }
                resetAdapter();
                Intent intent = new Intent("kr.co.zendenor.koreashopping.fragment.main.FragmentSubListItem.action.REFRESH");
                intent.putExtra("tabType", getIntent().getStringExtra("tabType"));
                sendBroadcast(intent);
                Intent menuIntent = new Intent("kr.co.zendenor.koreashopping.fragment.main.FragmentMain.bookmark.REFRESH");
                menuIntent.putExtra("tabType", getIntent().getStringExtra("tabType"));
                sendBroadcast(menuIntent);
                menuIntent = new Intent("kr.co.zendenor.koreashopping.fragment.main.MenuFragment.bookmark.REFRESH");
                sendBroadcast(menuIntent);
                AppUtil.dismissLoading();
                return;
            case R.id.btDeselect:
                try {
                    AppUtil.showLoading(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deselectAll();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_brand_manage);
        new TitleBarController(this).showSimple(false, true, false, false, false, true, getString(R.string.txt_bookmark_manager), null);
        this.fashionButton = (Button) findViewById(R.id.btBrandFashion);
        this.fashionButton.setOnClickListener(this);
        this.beautyButton = (Button) findViewById(R.id.btBrandBeauty);
        this.beautyButton.setOnClickListener(this);
        Button selectButton = (Button) findViewById(R.id.btSelect);
        Button deselectButton = (Button) findViewById(R.id.btDeselect);
        selectButton.setOnClickListener(this);
        deselectButton.setOnClickListener(this);
        this.brandGrid = (GridView) findViewById(R.id.gvBrand);
        resetAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadBrands();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        String sScrollY = "" + view.getScrollY();
        String sScaleY = "" + view.getScaleY();
        String sY = "" + view.getY();
        String sScrollState = "" + this.scrollState;
        // More pages remain when fewer brands are shown than loaded and the last visible cell has
        // reached the end of the grid.
        boolean loadMore = this.shownBrands.size() != this.allBrands.size() && firstVisibleItem + visibleItemCount >= totalItemCount;
        // A RefreshTask starts only when none is running, more pages remain and the grid is not
        // idle, so scroll callbacks that arrive in the idle state do not trigger paging.
        if (!(this.loading || !loadMore || this.scrollState == 0)) {
            this.loading = true;
            new RefreshTask(this, (byte) 0).execute(new Void[0]);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }
}
