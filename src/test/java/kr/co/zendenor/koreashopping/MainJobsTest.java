/*
 * Runs a later launch through Host.launchToMain into MainAt and checks the main screen against the
 * server's data. It covers the menu and MainFragment, bookmark and coupon pruning, the coupon use
 * sync, the auto-scrolling banners, the brand sale list with paging, the date filter and beauty
 * tab, and the outlet list with its detail page. start() waits until the list has rows, and
 * list(), rows() and row() reach into the ListView through its header wrapper. Checks read what
 * the app sent from StandInShopServer.received and what it launched from Host.nextStarted. Each
 * assertion therefore depends on the earlier steps having run the looper long enough.
 */
package kr.co.zendenor.koreashopping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import kr.co.zendenor.koreashopping.act.CalendarAt;
import kr.co.zendenor.koreashopping.act.OutletDetailAt;
import kr.co.zendenor.koreashopping.act.SaleDetailAt;
import kr.co.zendenor.koreashopping.act.brand.BrandAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.CommonUtil;
import kr.co.zendenor.koreashopping.api2.AppConfig;
import kr.co.zendenor.koreashopping.fragment.sublist.MainFragment;
import kr.co.zendenor.koreashopping.menu.MenuFragment;
import kr.co.zendenor.koreashopping.model.Coupon;
import kr.co.zendenor.koreashopping.model.SearchResult;
import shopserver.StandInShopServer;

/** A later run from the launcher to MainAt, its banners, the sale list tabs and the outlets. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * Set by start(); every test calls start before it touches the screen.
     */
    private MainAt main;

    @Before
    public void reset() {
        Host.reset();
    }

    private void start() throws Exception {
        main = Host.launchToMain();
        // The rows arrive from server requests after MainAt is up. The test fails here if runUntil
        // reports the list never filled.
        assertTrue(Host.runUntil(() -> rows() != null && rows().getCount() > 0));
    }

    /** The stand-in server's detail of a coupon for this device (the first call downloads it there). */
    private static JSONObject serverCoupon(int seq) throws Exception {
        // Builds the detail URL from the coupon seq, lang_seq 5 and this device's id, and returns
        // data_set.list of the JSON answer. The test reads use_seq and coupon_use_date from it.
        return new JSONObject(CommonUtil.httpGetString(AppConfig.couponDetailUrl + "?lang_seq=5&coupon_seq=" + seq
                + "&device_id=" + AppUtil.getDeviceId(Host.app()))).getJSONObject("data_set").getJSONObject("list");
    }

    private ListView list() {
        return (ListView) main.findViewById(R.id.listView);
    }

    /** The list's own adapter, inside the header/footer wrapper. */
    private ListAdapter rows() {
        ListAdapter a = list().getAdapter();
        // With header or footer views, ListView wraps the adapter. Count and item checks must
        // therefore read the wrapped adapter, whose positions exclude headers.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private View row(int position) {
        ListView list = list();
        // Selecting the row, offset by the header count, scrolls it into view, and 100 ms lets
        // layout settle. ListView holds child views only for visible rows, so the child index
        // subtracts the first visible position; with one header and first visible 0, row 0 is
        // child 1.
        list.setSelection(position + list.getHeaderViewsCount());
        Host.run(100);
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    @Test
    public void mainScreen() throws Exception {
        // Two bookmarks are stored, but the title bar later shows 1, so start drops one of them.
        AppState.addBookmark(Host.app(), "1");
        AppState.addBookmark(Host.app(), "999");
        // Coupon 1 ended 60 days ago, coupon 2 ends later but was used 60 days ago, and coupon 3
        // is current; only seq 3 must remain.
        Host.storeCoupon(1, "", Host.days(-60), "");
        Host.storeCoupon(2, "", Host.days(300), Host.days(-60));
        Host.storeCoupon(3, "", Host.days(300), "");
        // The use seqs of the server's coupons 2 and 4 are queued locally. pending keeps
        // AppState's stored form, which must arrive unchanged as the use_seq of the first
        // JsonApiCouponUse request.
        AppState.addUseSeq(Host.app(), serverCoupon(2).getString("use_seq"));
        AppState.addUseSeq(Host.app(), serverCoupon(4).getString("use_seq"));
        String pending = AppState.getUseSeq(Host.app());
        start();
        // menu behind, main in front; title bar with the pruned bookmark count
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.menu_frame) instanceof MenuFragment);
        Fragment front = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(front instanceof MainFragment);
        assertEquals("1", ((TextView) front.getView().findViewById(R.id.tvBookmarkCount)).getText().toString());
        // expired (by end date or by use date) coupons dropped; language sent; pending use seq synced
        ArrayList coupons = CommonUtil.loadAllCoupons();
        assertEquals(1, coupons.size());
        assertEquals(3, ((Coupon) coupons.get(0)).getCouponSeq());
        assertEquals("5", Host.firstReceived("JsonApiSaveSelLang").get("lang_seq"));
        assertEquals(pending, Host.firstReceived("JsonApiCouponUse").get("use_seq"));
        // After the sync, the server holds today's date as the use date of both coupons, and the
        // local queue is empty.
        assertEquals(Host.days(0), serverCoupon(2).getString("coupon_use_date"));
        assertEquals(Host.days(0), serverCoupon(4).getString("coupon_use_date"));
        assertEquals("", AppState.getUseSeq(main));
        // banners: three pages and dots, auto scroll every 3 s moves page and dot
        ViewPager banners = (ViewPager) front.getView().findViewById(R.id.vpBanner);
        ViewGroup dots = (ViewGroup) front.getView().findViewById(R.id.llPageContainer);
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(0, banners.getCurrentItem());
        // 3100 ms passes one 3 s auto-scroll step, so page 1 is current and dot 1 shows
        // indicator_on.
        Host.run(3100);
        assertEquals(1, banners.getCurrentItem());
        assertEquals(R.drawable.indicator_on, shadowOf(((android.widget.ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // a tap on the first banner counts it and opens its sale
        banners.getChildAt(0).performClick();
        Intent sale = Host.nextStarted();
        assertEquals(SaleDetailAt.class.getName(), sale.getComponent().getClassName());
        assertEquals(101, sale.getIntExtra("sale_seq", 0));
        assertEquals("1", Host.firstReceived("JsonApiBannerCountUp").get("banner_seq"));
        // a volume key is left to the system
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // the list button opens the menu, back closes it, then back asks to exit
        front.getView().findViewById(R.id.btLeft).performClick();
        assertTrue(main.getSlidingMenu().isMenuShowing());
        // The first back only closes the open menu. The second back raises the exit popup, whose
        // second button finishes MainAt.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.getSlidingMenu().isMenuShowing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.clickPopup(R.id.popup_btn_2);
        assertTrue(main.isFinishing());
    }

    /** Drags the list to its last row, as a finger does: a touch scroll, then the list moves until its end shows. */
    private void scrollToEnd() {
        ListView list = list();
        // reportScrollStateChange is not public in AbsListView, so it is called by reflection to
        // send the touch-scroll state a real drag would report.
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
                ReflectionHelpers.ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL));
        // Scrolls half a list height at a time and stops once the last row is visible. The cap of
        // 100 steps ends the loop even if it never is.
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        // The idle state closes the gesture, after which the test waits for the list to grow from
        // 10 to 12 rows.
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
                ReflectionHelpers.ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_IDLE));
    }

    @Test
    public void brandSaleList() throws Exception {
        AppState.addBookmark(Host.app(), "7");
        start();
        // bookmarked brand first, ten rows, ten more (here two) on scrolling to the end
        assertEquals(10, rows().getCount());
        // The bookmarked brand 7 sorts ahead of brand 1 on the first page of ten rows.
        assertEquals(7, ((SearchResult) rows().getItem(0)).getIndex());
        assertEquals(1, ((SearchResult) rows().getItem(1)).getIndex());
        scrollToEnd();
        assertTrue(Host.runUntil(() -> rows().getCount() == 12));
        // the date filter opens CalendarAt; its chosen range reloads the list
        main.findViewById(R.id.btDate).performClick();
        Intent ask = Host.nextStarted();
        assertEquals(CalendarAt.class.getName(), ask.getComponent().getClassName());
        // No range has been chosen yet, so start and end are empty in the calendar URL.
        assertTrue(ask.getStringExtra("web_url").endsWith("calendar.html?lang_seq=5&start=&end="));
        Activity calendar = Host.open(ask);
        WebView page = (WebView) calendar.findViewById(R.id.wvBase);
        // The page's select_date jscall hands back the range, and the calendar finishes with it as
        // its result.
        Host.page(page, "jscall://select_date?start=2030.03.10&end=2030.03.20");
        assertTrue(calendar.isFinishing());
        // Clearing the received requests makes the next JsonApiSaleList request the one the date
        // choice caused.
        StandInShopServer.clearReceived();
        // The calendar's result is not delivered on its own here, so the test passes it to MainAt
        // through the shadow's receiveResult.
        shadowOf(main).receiveResult(ask, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        assertTrue(Host.runUntil(() -> !StandInShopServer.received("JsonApiSaleList").isEmpty() && rows().getCount() == 5));
        Map<String, String> sent = StandInShopServer.received("JsonApiSaleList").get(0);
        // The request drops the dots, so 2030.03.10 becomes 20300310, while the button shows
        // month.day as 03.10~03.20.
        assertEquals("20300310", sent.get("start_date"));
        assertEquals("20300320", sent.get("end_date"));
        assertEquals("03.10~03.20", ((Button) main.findViewById(R.id.btDate)).getText().toString());
        // tab B lists the beauty brands
        main.findViewById(R.id.btBeauty).performClick();
        // lastSent reads the newest request, since the tab change follows earlier list requests.
        assertTrue(Host.runUntil(() -> "B".equals(lastSent("brand_type"))));
        // The beauty brands in the server's data start at index 13, so the first row's index shows
        // the list was reloaded.
        assertTrue(Host.runUntil(() -> ((SearchResult) rows().getItem(0)).getIndex() >= 13));
        // a row opens its brand; a sale picture opens the sale and counts it up
        View cell = row(0);
        cell.findViewById(R.id.vCell).performClick();
        Intent brand = Host.nextStarted();
        assertEquals(BrandAt.class.getName(), brand.getComponent().getClassName());
        assertEquals(((SearchResult) rows().getItem(0)).getIndex(), brand.getIntExtra("brandSeq", 0));
        ((ViewGroup) cell.findViewById(R.id.llSaleContainer)).getChildAt(0).findViewById(0).performClick();
        Intent sale = Host.nextStarted();
        assertEquals(SaleDetailAt.class.getName(), sale.getComponent().getClassName());
        int saleSeq = sale.getIntExtra("sale_seq", 0);
        assertEquals(String.valueOf(saleSeq), Host.firstReceived("JsonApiSaleCountUp").get("sale_seq"));
        // the heart asks, then bookmarks; the title bar and the menu count it
        cell.findViewById(R.id.btBookmark).performClick();
        // The heart asks through a popup first; its second button confirms the bookmark.
        Host.clickPopup(R.id.popup_btn_2);
        assertTrue(AppState.containsBookmarkId(main, ((SearchResult) rows().getItem(0)).getIndex()));
        Fragment front = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        Fragment menu = main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        // The bookmark stored before start plus this one give 2, in both the title bar and the
        // menu.
        assertEquals("2", ((TextView) front.getView().findViewById(R.id.tvBookmarkCount)).getText().toString());
        assertEquals("2", ((TextView) menu.getView().findViewById(R.id.tvBookmarkCount)).getText().toString());
    }

    private static String lastSent(String key) {
        // Returns the value of key in the newest JsonApiSaleList request, or null when none was
        // sent.
        List<Map<String, String>> all = StandInShopServer.received("JsonApiSaleList");
        return all.isEmpty() ? null : all.get(all.size() - 1).get(key);
    }

    @Test
    public void outletList() throws Exception {
        start();
        main.findViewById(R.id.btOutlet).performClick();
        // The outlet tab swaps the rows for three Address items and hides the first filter row.
        assertTrue(Host.runUntil(() -> rows().getCount() == 3 && rows().getItem(0) instanceof kr.co.zendenor.koreashopping.model.Address));
        assertEquals(View.GONE, main.findViewById(R.id.llFilter1).getVisibility());
        View cell = row(1);
        // Row 1 is the second outlet, whose detail page loads with outlet_seq=2.
        assertEquals("Yeoju Outlet", ((TextView) cell.findViewById(R.id.tvOutletTitle)).getText().toString());
        cell.findViewById(R.id.vCell).performClick();
        Intent next = Host.nextStarted();
        assertEquals(OutletDetailAt.class.getName(), next.getComponent().getClassName());
        WebView page = Host.web(Host.open(next));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("outletDetail?outlet_seq=2&lang_seq=5"));
        // a window the page opens goes where its links go: the browser
        WebView.WebViewTransport transport = page.new WebViewTransport();
        // onCreateWindow gets a WebViewTransport in its message, and the new window's WebView is
        // read back from the transport.
        shadowOf(page).getWebChromeClient().onCreateWindow(page, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
        // A link loaded in that window is taken over and opened as ACTION_VIEW instead of inside
        // the app.
        assertTrue(Host.page(transport.getWebView(), "http://127.0.0.1/outlet-map"));
        assertEquals(Intent.ACTION_VIEW, Host.nextStarted().getAction());
        // a page that fails to load opens the network error screen of type 1
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "unreachable", shadowOf(page).getLastLoadedUrl());
        Intent error = Host.nextStarted();
        assertEquals(NetworkErrorAt.class.getName(), error.getComponent().getClassName());
        assertEquals(1, error.getIntExtra("type", 0));
    }
}
