/*
 * Checks the rules behind the brand screens. These cover when the heart asks before bookmarking
 * and how many refresh broadcasts follow, what a shared sale carries on each platform, and that a
 * failed image download leaves no file. They also cover a stored coupon and the coupon panel on a
 * product, when ShopListAt adds coordinates and how it stops after a pause, and that closing the
 * calendar keeps the filter. The tests reuse BrandJobsTest's route and its PlatformGpsStatus
 * shadow.
 */
package kr.co.zendenor.koreashopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import kr.co.zendenor.koreashopping.act.SaleDetailAt;
import kr.co.zendenor.koreashopping.act.ShopListAt;
import kr.co.zendenor.koreashopping.act.brand.BrandAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api2.AppConfig;
import shopserver.StandInShopServer;

/** The rules the brand page, sale detail, shops and calendar rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrandJobsTest.PlatformGpsStatus.class)
public class BrandRulesTest {
    @Before
    public void reset() {
        Host.reset();
    }

    private static int dialogs() {
        // Counts every dialog shown so far in the run, so tests compare before and after a step
        // rather than against a fixed number.
        return ShadowDialog.getShownDialogs().size();
    }

    private static List<Intent> refreshes() {
        // The broadcasts the app sent since the last clearBroadcastIntents.
        return shadowOf(Host.app()).getBroadcastIntents();
    }

    @Test
    public void heartAsksUntilDontAskAgainIsKept() throws Exception {
        BrandAt brand = BrandJobsTest.brandPage();
        View heart = brand.findViewById(R.id.btHeart);
        shadowOf(Host.app()).clearBroadcastIntents();
        int shown = dialogs();
        heart.performClick(); // not bookmarked: asks; the check starts unticked, so it asks again next time
        assertEquals(shown + 1, dialogs());
        Host.popup().findViewById(R.id.popup_btn_2).performClick();
        assertTrue(AppState.containsBookmarkId(brand, 1));
        assertFalse(AppState.isNotShowAgain(brand));
        // One bookmark change sends three broadcasts, the first with tabType F.
        assertEquals(3, refreshes().size());
        assertEquals("F", refreshes().get(0).getStringExtra("tabType"));

        heart.performClick(); // bookmarked: removed without asking
        assertEquals(shown + 1, dialogs());
        assertFalse(AppState.containsBookmarkId(brand, 1));

        heart.performClick(); // asks again; cancel changes nothing
        Host.popup().findViewById(R.id.popup_btn_1).performClick();
        assertFalse(AppState.containsBookmarkId(brand, 1));
        heart.performClick(); // the check ticked: don't ask again from now on
        Host.popup().findViewById(R.id.btCheck).performClick();
        Host.popup().findViewById(R.id.popup_btn_2).performClick();
        // Ticking btCheck before confirming stores the don't-ask-again choice.
        assertTrue(AppState.isNotShowAgain(brand));
        // Bookmarked, so this tap removes it without a dialog. The next tap adds it back, and with
        // the choice kept, no dialog is shown either.
        heart.performClick();
        shown = dialogs();
        heart.performClick();
        assertEquals(shown, dialogs());
        assertTrue(AppState.containsBookmarkId(brand, 1));
        // Five bookmark changes sent three broadcasts each: add, remove, add with the check
        // ticked, remove, add. The cancelled dialog sent none, which gives 15.
        assertEquals(15, refreshes().size());
    }

    /** Opens the sale detail as BrandAt's grid builds it. */
    private static SaleDetailAt saleDetail(BrandAt brand, int position) throws Exception {
        android.widget.GridView grid = brand.findViewById(R.id.gvBrandSale);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        SaleDetailAt sale = (SaleDetailAt) Host.follow();
        // Returns once the sale's coupon list has an adapter.
        Host.runUntil(() -> ((ListView) sale.findViewById(R.id.lvCoupon)).getAdapter() != null);
        return sale;
    }

    @Test
    public void saleSharedToEachPlatformWithItsTitleDatesAndLink() throws Exception {
        SaleDetailAt sale = saleDetail(BrandJobsTest.brandPage(), 0);
        // The shared text is the sale title, the term label with the dates, a blank line, then the
        // app link for sale 101 in language 5.
        String link = AppConfig.webAppLinkUrl + "101&lang_seq=5";
        String text = "[NORTH PEAK] Spring sale\n" + sale.getString(R.string.txt_filter_term)
                + ": 2030.03.01~2030.03.31\n\n" + link;
        String image = AppUtil.getImagePath("sale101.png");
        // Each row gives the sns value the page sends, the platform name ShareSDK should receive
        // and the url expected. Only WeChat gets the link as its url; the others carry it in the
        // text alone.
        String[][] platforms = {{"weibo", SinaWeibo.NAME, ""}, {"wechat", Wechat.NAME, link}, {"facebook", Facebook.NAME, ""}};
        for (String[] p : platforms) {
            // Cleared so that runUntil waits for this platform's share, not the previous one.
            ShareSDK.lastPlatform = null;
            Host.page(Host.web(sale), "jscall://share_sns?sns=" + p[0]);
            // Polls the file system for the sale image up to 100 times, 20 ms apart (about two
            // seconds), before the share is checked.
            for (int i = 0; i < 100 && !new File(image).isFile(); i++) {
                Thread.sleep(20);
            }
            assertTrue(Host.runUntil(() -> ShareSDK.lastPlatform != null));
            assertEquals(p[1], ShareSDK.lastPlatform);
            assertEquals(sale.getString(R.string.app_name), ShareSDK.lastShare.getTitle());
            assertEquals(text, ShareSDK.lastShare.getText());
            // The image shared is the local path AppUtil.getImagePath gives for sale101.png.
            assertEquals(image, ShareSDK.lastShare.getImagePath());
            assertEquals(p[2], ShareSDK.lastShare.getUrl());
        }
        Host.nextStarted();
        Host.page(Host.web(sale), "jscall://share_sns?sns=whatsapp");
        // WhatsApp does not go through ShareSDK. The app starts an ACTION_SEND intent aimed at the
        // com.whatsapp package, carrying the same text.
        Intent sent = Host.started();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saleImageTheServerFailsOnLeavesNoFile() throws Exception {
        Host.install();
        // The server answers this upload path with a failure. After downloadImage returns, nothing
        // exists at the local path for that URL.
        String gone = CouponJobsTest.BASE + "shoppingApp/upload/sale999.png";
        AppUtil.downloadImage(gone);
        assertFalse(new File(AppUtil.getImagePath(gone)).exists());
    }

    @Test
    public void productTitleStoredCouponAndThePanelLabel() throws Exception {
        // Coupon 1 is stored on the device before the sale opens, so the sale's coupon list treats
        // it as stored.
        Host.storeCoupon(1, "10% off", "30.12.31", "");
        SaleDetailAt sale = saleDetail(BrandJobsTest.brandPage(), 1);
        // Position 1 of the brand's grid is sale 102, a product, so the title bar shows the
        // product detail text.
        assertEquals(102, sale.getIntent().getIntExtra("sale_seq", 0));
        assertEquals(sale.getString(R.string.txt_product_detail), ((TextView) sale.findViewById(R.id.tvTitle)).getText().toString());

        ListView coupons = sale.findViewById(R.id.lvCoupon);
        coupons.performItemClick(coupons.getAdapter().getView(0, null, coupons), 0, 0);
        Intent stored = Host.nextStarted();
        // A stored coupon opens with its Coupon as the couponInfo Parcelable and no web_url,
        // unlike a server coupon, which opens by URL.
        assertNull(stored.getStringExtra("web_url"));
        assertNotNull(stored.getParcelableExtra("couponInfo"));

        View label = sale.findViewById(R.id.ivCouponLable);
        View panel = sale.findViewById(R.id.llCouponContainer);
        View shade = sale.findViewById(R.id.vCouponAlpha);
        assertEquals(View.GONE, shade.getVisibility());
        // Tapping the label slides the panel to x 0 and shows the shade. Tapping the shade hides
        // it and moves the panel back out by llCoupon's width.
        tap(label);
        assertEquals(0f, panel.getX(), 0f);
        assertEquals(View.VISIBLE, shade.getVisibility());
        shade.performClick();
        assertEquals(View.GONE, shade.getVisibility());
        assertEquals(sale.findViewById(R.id.llCoupon).getWidth(), panel.getX(), 0f);
    }

    /**
     * Sends a down and an up at (5, 5) with the same timestamp, so touch listeners run;
     * performClick would call only the click listener.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** ShopListAt as BrandAt's "view shop" opens it. */
    private static ActivityController<ShopListAt> shops(boolean on, Location fix) {
        Host.location(on, fix);
        Intent intent = new Intent(Host.app(), ShopListAt.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("web_url", AppConfig.shopListUrl + "?lang_seq=5&brand_seq=1");
        return Robolectric.buildActivity(ShopListAt.class, intent).setup();
    }

    private static String loaded(Activity a) {
        return shadowOf(Host.web(a)).getLastLoadedUrl();
    }

    @Test
    public void coordinatesAppendedOnlyWithLocationOnAndAFix() throws Exception {
        Host.install();
        String url = AppConfig.shopListUrl + "?lang_seq=5&brand_seq=1";
        Location fix = Host.fix(35.1, 129.0);
        ActivityController<ShopListAt> on = shops(true, fix);
        on.pause().resume(); // resumed again with location on: the fix is appended a second later
        assertTrue(Host.runUntil(() -> loaded(on.get()).contains("&lngit=")));
        // The fix is appended as &lngit=129.0&latit=35.1, longitude first.
        assertTrue(loaded(on.get()).startsWith(url + "&lngit=129.0&latit=35.1&t="));
        on.pause().stop().destroy();
        BrandJobsTest.PlatformGpsStatus gps = Shadow.extract(on.get().getSystemService(Context.LOCATION_SERVICE));
        assertTrue(gps.gpsListeners.isEmpty()); // each pause and the destroy released their tracker

        ActivityController<ShopListAt> noFix = shops(true, null);
        noFix.get().findViewById(R.id.btRight2).performClick(); // on, but no fix yet: the plain list
        Host.run(2500);
        // Two and a half seconds on, with no fix, the URL is still the plain list with only t
        // added.
        assertTrue(loaded(noFix.get()).startsWith(url + "&t="));
        noFix.pause().stop().destroy();

        ActivityController<ShopListAt> off = shops(false, fix);
        off.pause().resume();
        // With location off, resuming leaves the plain list.
        assertTrue(loaded(off.get()).startsWith(url + "&t="));
        int shown = dialogs();
        off.get().findViewById(R.id.btRight2).performClick(); // off: asks to open the settings
        assertEquals(shown + 1, dialogs());
        // Drains any intent already started, so the next read is the one the dialog's button
        // starts.
        Host.nextStarted();
        Host.popup().findViewById(R.id.popup_btn_2).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, Host.nextStarted().getAction());
    }

    @Test
    public void resumedWithoutAFixWaitsForItAndNothingRunsAfterPause() throws Exception {
        Host.install();
        ActivityController<ShopListAt> c = shops(true, null);
        // An array, so the lambda can change the count. The proxy, registered after setup, counts
        // only later onActivityResumed calls. It returns null for every callback, which fits
        // because each returns void.
        int[] resumed = {0};
        c.get().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Application.ActivityLifecycleCallbacks.class}, (p, m, a) -> {
                    resumed[0] += m.getName().equals("onActivityResumed") ? 1 : 0;
                    return null;
                }));
        c.pause().resume(); // location on, no fix yet: waits for one
        Host.run(3000);
        // Three seconds without a fix add no resume; the screen waits for the fix rather than
        // resuming again.
        assertEquals(1, resumed[0]);
        // The fix arriving reloads the page with its coordinates.
        shadowOf((LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(Host.fix(35.1, 129.0));
        assertTrue(Host.runUntil(() -> loaded(c.get()).contains("&lngit=129.0&latit=35.1&t=")));
        String shown = loaded(c.get());
        // Paused again within a second of resuming, so the pending reload must not run; after 1.5
        // seconds the URL is unchanged.
        c.pause().resume().pause(); // left within the second: nothing loads after the pause
        Host.run(1500);
        assertEquals(shown, loaded(c.get()));
        c.resume();
        // Resuming and staying resumed brings a new load.
        assertTrue(Host.runUntil(() -> !shown.equals(loaded(c.get()))));
    }

    @Test
    public void calendarClosedWithoutARangeLeavesTheFilter() throws Exception {
        BrandJobsTest.saleList();
        Activity main = BrandJobsTest.main;
        TextView date = main.findViewById(R.id.btDate);
        String title = date.getText().toString();
        date.performClick();
        Intent asked = Host.nextStarted();
        Activity calendar = Host.open(asked);
        StandInShopServer.clearReceived();
        // close finishes the calendar with RESULT_CANCELED.
        assertTrue(Host.page(Host.web(calendar), "jscall://close"));
        assertTrue(calendar.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(calendar).getResultCode());
        // The cancelled result reaches main, which keeps the button's text and sends no new
        // JsonApiSaleList request.
        shadowOf(main).receiveResult(asked, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        Host.run(500);
        assertEquals(title, date.getText().toString());
        assertTrue(StandInShopServer.received("JsonApiSaleList").isEmpty());
    }
}
