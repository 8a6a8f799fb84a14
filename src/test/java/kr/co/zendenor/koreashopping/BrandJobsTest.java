/*
 * Follows a user from a launch through MainAt's brand sale list to the brand page, and on to sale
 * detail, coupons, the shop list, shop detail, its map and the calendar. Along the way it checks
 * the activities started, their extras and URLs, and the requests the shop server recorded.
 * saleList and brandPage are the shared route, and BrandRulesTest uses them along with the static
 * main they set. @Config installs PlatformGpsStatus for LocationManager, and Host.reset runs
 * before each test.
 */
package kr.co.zendenor.koreashopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;


import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowDialog;

import kr.co.zendenor.koreashopping.act.CalendarAt;
import kr.co.zendenor.koreashopping.act.SaleDetailAt;
import kr.co.zendenor.koreashopping.act.ShopDetailAt;
import kr.co.zendenor.koreashopping.act.ShopListAt;
import kr.co.zendenor.koreashopping.act.ShopMapDetailAt;
import kr.co.zendenor.koreashopping.act.brand.BrandAt;
import kr.co.zendenor.koreashopping.act.brand.CouponDetailAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import shopserver.StandInShopServer;

/** The brand page, sale detail, shops and calendar, each from the brand sale list of MainAt reached by a launch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrandJobsTest.PlatformGpsStatus.class)
public class BrandJobsTest {
    /**
     * The platform accepts GpsStatus listeners from apps targeting SDK 30 or lower (this one targets
     * 17); Robolectric's LocationManager refuses them on every SDK above 30, so a run plays the
     * platform's part here, keeping the listeners added and not removed.
     */
    @Implements(LocationManager.class)
    public static class PlatformGpsStatus extends ShadowLocationManager {
        /**
         * Holds the listeners currently added. As a HashSet, adding one listener twice keeps a
         * single entry that a single remove drops. BrandRulesTest reads it to check that
         * ShopListAt leaves none behind.
         */
        final Set<Object> gpsListeners = new HashSet<>();

        @Implementation
        protected boolean addGpsStatusListener(android.location.GpsStatus.Listener listener) {
            gpsListeners.add(listener);
            return true;
        }

        @Implementation
        protected void removeGpsStatusListener(android.location.GpsStatus.Listener listener) {
            gpsListeners.remove(listener);
        }
    }

    /**
     * Set by saleList to the MainAt it reached, and kept between tests because it is static;
     * BrandRulesTest reads it after calling saleList.
     */
    static Activity main;

    @Before
    public void reset() {
        Host.reset();
    }

    /** Launches (not a first run), follows IntroAt to MainAt and waits for its brand sale list. */
    static ListView saleList() throws Exception {
        main = Host.launchToMain();
        ListView list = main.findViewById(R.id.listView);
        // Waits until the list holds more rows than its headers and footers, that is, at least one
        // sale row; the result of runUntil is not checked here.
        Host.runUntil(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list;
    }

    /** Taps the first brand row of the list, as a user does, and opens the brand page. */
    static BrandAt brandPage() throws Exception {
        ListView list = saleList();
        // getView(1, null, list) builds a fresh, detached row for adapter position 1. Clicking its
        // vCell runs the listener the adapter set, and Host.follow opens the activity that click
        // started.
        list.getAdapter().getView(1, null, list).findViewById(R.id.vCell).performClick();
        BrandAt brand = (BrandAt) Host.follow();
        GridView grid = brand.findViewById(R.id.gvBrandSale);
        // Returns only once the sale grid has an adapter, so callers can read the grid at once.
        Host.runUntil(() -> grid.getAdapter() != null);
        return brand;
    }

    @Test
    public void brandPageShowsTheBrandAndOpensSaleCouponAndShops() throws Exception {
        BrandAt brand = brandPage();
        assertEquals(1, brand.getIntent().getIntExtra("brandSeq", 0));
        assertEquals("Outdoor wear", ((TextView) brand.findViewById(R.id.tvLogoDesc)).getText().toString());
        GridView grid = brand.findViewById(R.id.gvBrandSale);
        assertEquals(2, grid.getAdapter().getCount());
        // The grid's height is 572 scaled by screen width over 720, then cut to an int; on a
        // 1080-pixel-wide screen that is 572 times 1.5, or 858.
        assertEquals((int) (572 * (AppState.screenWidth / 720f)), grid.getLayoutParams().height);
        assertEquals(View.GONE, brand.findViewById(R.id.rlNoProduct).getVisibility());
        assertEquals(2, ((ListView) brand.findViewById(R.id.lvCoupon)).getAdapter().getCount());
        // The background arrives later than the rest of the page, so the test waits for it before
        // checking.
        Host.runUntil(() -> brand.findViewById(R.id.ivBg).getBackground() != null);
        assertNotNull(brand.findViewById(R.id.ivBg).getBackground());

        brand.findViewById(R.id.btHeart).performClick();
        // popup_btn_2 confirms the dialog the heart opens for a brand not yet bookmarked.
        Host.clickPopup(R.id.popup_btn_2);
        assertTrue(AppState.containsBookmarkId(brand, 1));

        // Cleared so that firstReceived finds the count-up sent by this tap and not an earlier
        // request.
        StandInShopServer.clearReceived();
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent sale = Host.nextStarted();
        assertEquals(SaleDetailAt.class.getName(), sale.getComponent().getClassName());
        assertEquals(101, sale.getIntExtra("sale_seq", 0));
        assertTrue(sale.getStringExtra("web_url").endsWith("sale_seq=101&lang_seq=5&is_favorite=Y"));
        assertEquals("[NORTH PEAK] Spring sale", sale.getStringExtra("sale_title"));
        // Tapping a sale also reports it to JsonApiSaleCountUp with the same sale_seq, 101.
        assertEquals("101", Host.firstReceived("JsonApiSaleCountUp").get("sale_seq"));

        ListView coupons = brand.findViewById(R.id.lvCoupon);
        // Position 1 of the coupon list is coupon 2. Its detail URL carries coupon_seq=2, language
        // 5 and a device id.
        coupons.performItemClick(coupons.getAdapter().getView(1, null, coupons), 1, 0);
        Intent coupon = Host.nextStarted();
        assertEquals(CouponDetailAt.class.getName(), coupon.getComponent().getClassName());
        assertTrue(coupon.getStringExtra("web_url").contains("couponBasic?coupon_seq=2&lang_seq=5&device_id="));

        brand.findViewById(R.id.llViewShop).performClick();
        Intent shops = Host.nextStarted();
        assertEquals(ShopListAt.class.getName(), shops.getComponent().getClassName());
        assertTrue(shops.getStringExtra("web_url").endsWith("shoppingApp/shopList?lang_seq=5&brand_seq=1"));
    }

    @Test
    public void saleDetailShowsThePageAndItsLinksWork() throws Exception {
        BrandAt brand = brandPage();
        GridView grid = brand.findViewById(R.id.gvBrandSale);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        SaleDetailAt sale = (SaleDetailAt) Host.follow();
        ListView coupons = sale.findViewById(R.id.lvCoupon);
        Host.runUntil(() -> coupons.getAdapter() != null);
        assertEquals(2, coupons.getAdapter().getCount());
        assertEquals(sale.getString(R.string.txt_sale_detail), ((TextView) sale.findViewById(R.id.tvTitle)).getText().toString());
        // The page loads web_url with an added t parameter, so only the prefix is compared.
        assertTrue(shadowOf(Host.web(sale)).getLastLoadedUrl().startsWith(sale.getIntent().getStringExtra("web_url") + "&t="));

        assertTrue(Host.page(Host.web(sale), "jscall://toggle_favorite?is_favorite=Y&"));
        assertTrue(AppState.containsBookmarkId(sale, 1));

        assertTrue(Host.page(Host.web(sale), "jscall://goto_sale_shop_list"));
        Intent shops = Host.nextStarted();
        assertEquals(ShopListAt.class.getName(), shops.getComponent().getClassName());
        // From a sale, the shop list URL carries both sale_seq 101 and brand_seq 1.
        assertTrue(shops.getStringExtra("web_url").endsWith("shopList?lang_seq=5&sale_seq=101&brand_seq=1"));

        coupons.performItemClick(coupons.getAdapter().getView(0, null, coupons), 0, 0);
        Intent coupon = Host.nextStarted();
        assertEquals(CouponDetailAt.class.getName(), coupon.getComponent().getClassName());
        assertTrue(coupon.getStringExtra("web_url").contains("coupon_seq=1&lang_seq=5&device_id=" + AppUtil.getDeviceId(sale)));
    }

    @Test
    public void shopsListWithCoordinatesThenDetailAndMap() throws Exception {
        // Location is on with a fix at latitude 37.5, longitude 127.25, set before the brand page
        // opens.
        Host.location(true, Host.fix(37.5, 127.25));
        BrandAt brand = brandPage();
        brand.findViewById(R.id.llViewShop).performClick();
        ShopListAt shops = (ShopListAt) Host.follow();
        String url = shops.getIntent().getStringExtra("web_url");
        assertTrue(shadowOf(Host.web(shops)).getLastLoadedUrl().startsWith(url + "&t="));

        shops.findViewById(R.id.btRight2).performClick();
        Host.runUntil(() -> shadowOf(Host.web(shops)).getLastLoadedUrl().contains("&lngit="));
        // The button reloads with the fix appended, longitude as lngit before latitude as latit:
        // &lngit=127.25&latit=37.5, then t.
        assertTrue(shadowOf(Host.web(shops)).getLastLoadedUrl().startsWith(url + "&lngit=127.25&latit=37.5&t="));

        // The detail URL is percent-encoded so its own & and = stay inside the url parameter
        // instead of splitting the jscall query.
        String detail = java.net.URLEncoder.encode(url + "&shop_seq=3", "utf-8");
        // shop_name decodes to Myeongdong &amp; store, and the title shows Myeongdong & store. So
        // the HTML entity is unescaped as well as the percent-encoding.
        assertTrue(Host.page(Host.web(shops), "jscall://show_shop_detail?url=" + detail + "&shop_name=Myeongdong%20%26amp%3B%20store"));
        ShopDetailAt shop = (ShopDetailAt) Host.follow();
        assertEquals("Myeongdong & store", ((TextView) shop.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(shadowOf(Host.web(shop)).getLastLoadedUrl().startsWith(url + "&shop_seq=3&shop_name="));

        // the map link of a window the page opens goes where the page's own links go
        WebView.WebViewTransport window = Host.web(shop).new WebViewTransport();
        // The Message carries the transport as its obj. onCreateWindow puts the new window's
        // WebView into it, which getWebView then returns.
        shadowOf(Host.web(shop)).getWebChromeClient().onCreateWindow(Host.web(shop), false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, window));
        assertTrue(Host.page(window.getWebView(), "jscall://show_big_map?map_url=" + detail));
        ShopMapDetailAt map = (ShopMapDetailAt) Host.follow();
        assertTrue(shadowOf(Host.web(map)).getLastLoadedUrl().startsWith(url + "&shop_seq=3&t="));
        // close_webview finishes the map activity.
        assertTrue(Host.page(Host.web(map), "jscall://close_webview"));
        assertTrue(map.isFinishing());
    }

    @Test
    public void calendarRangeGoesBackToTheListFilter() throws Exception {
        saleList();
        main.findViewById(R.id.btDate).performClick();
        Intent asked = Host.nextStarted();
        CalendarAt calendar = (CalendarAt) Host.open(asked);
        // With no range chosen yet, the calendar page gets empty start and end values.
        assertTrue(shadowOf(Host.web(calendar)).getLastLoadedUrl().contains("html/calendar.html?lang_seq=5&start=&end=&t="));

        assertTrue(Host.page(Host.web(calendar), "jscall://select_month?year=2030&month=4"));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month=4 sets the picker to 3, because DatePicker counts months from 0. Pressing OK sends
        // callbackMonth with 4 again, counted from 1.
        assertEquals(3, picker.getDatePicker().getMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Host.run(50);
        assertEquals("javascript:callbackMonth('2030','4')", shadowOf(Host.web(calendar)).getLastLoadedUrl());

        StandInShopServer.clearReceived();
        // A chosen range finishes the calendar with RESULT_OK. Robolectric does not hand that
        // result back by itself, so receiveResult gives it to main.
        assertTrue(Host.page(Host.web(calendar), "jscall://select_date?start=2030.03.01&end=2030.03.31"));
        assertTrue(calendar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        shadowOf(main).receiveResult(asked, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        // 2030.03.01 and 2030.03.31 show on the button as 03.01~03.31, month and day only. They go
        // to JsonApiSaleList as 20300301 and 20300331, with the dots dropped.
        assertEquals("03.01~03.31", ((TextView) main.findViewById(R.id.btDate)).getText().toString());
        Map<String, String> sent = Host.firstReceived("JsonApiSaleList");
        assertEquals("20300301", sent.get("start_date"));
        assertEquals("20300331", sent.get("end_date"));
    }
}
