package kr.co.zendenor.koreashopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import kr.co.zendenor.koreashopping.act.MyCouponAt;
import kr.co.zendenor.koreashopping.act.MyCouponOfflineAt;
import kr.co.zendenor.koreashopping.act.brand.CouponDetailAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.CommonUtil;
import kr.co.zendenor.koreashopping.model.Coupon;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import shopserver.StandInShopServer;

/** Coupon detail, my coupons, offline coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {
    /**
     * Read from the same system property that Host.storeCoupon uses, so the test URLs and the
     * stored coupons' image URLs point at one server.
     */
    static final String BASE = System.getProperty("shop.baseUrl", "http://127.0.0.1:18080/");

    /**
     * Host.reset runs before Host.install, so the static state and the server's received requests
     * are cleared before the server is started and permissions are granted.
     */
    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.install();
    }

    /** A brand's coupon row not yet stored opens its web page; download stores it, use marks it used. */
    @Test
    public void couponDetailDownloadsAndUsesCoupon() throws Exception {
        // lang_seq=5 matches the Language.current value that Host.reset sets.
        String url = BASE + "shoppingApp/couponBasic?coupon_seq=1&lang_seq=5" + "&device_id=" + AppUtil.getDeviceId(Host.app());
        Intent intent = new Intent(Host.app(), CouponDetailAt.class).setFlags(67108864)
                .putExtra("brand_name", "NORTH PEAK").putExtra("coupon_title", "10% off").putExtra("web_url", url);
        Activity detail = Host.open(intent);
        WebView web = Host.web(detail);
        // Only the prefix is compared, because the activity adds a "&t=" parameter after the given
        // URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(url + "&t="));
        // The client is taken now so it can be called by hand once the activity has switched the
        // view to its local page.
        WebViewClient page = shadowOf(web).getWebViewClient();

        Host.page(web, "jscall://coupon_download?coupon_seq=1&");
        // The download runs off the main thread, so runUntil pumps the looper until the view loads
        // the local detail page, for up to twenty seconds.
        assertTrue(Host.runUntil(() -> "file:///android_asset/www/coupon_detail.html".equals(shadowOf(web).getLastLoadedUrl())));
        // The first entry of the stored file is the coupon just downloaded, and its code comes
        // from the server's answer.
        JSONObject stored = storedFile().getJSONObject(0);
        assertEquals("NP-1001", stored.getString("coupon_code"));
        for (String image : new String[] {"coupon1.png", "coupon1_bar.png", "coupon1_list.png"}) {
            assertTrue(image, new File(Environment.getExternalStorageDirectory(), "KoreaShopping/Image/" + image).isFile());
        }
        // The download is expected to send exactly two broadcasts.
        assertEquals(2, shadowOf(Host.app()).getBroadcastIntents().size());
        // Robolectric loads no page, so onPageFinished is called by hand, which makes the activity
        // push the coupon's data into the page.
        page.onPageFinished(web, "file:///android_asset/www/coupon_detail.html");
        List<ShadowLog.LogItem> js = ShadowLog.getLogsForTag("javascript");
        // The argument order is expected to be list image path, then title, then bar image path,
        // then code.
        assertTrue(js.get(0).msg.startsWith("javascript:setCouponData('" + AppUtil.getImagePath("/coupon1.png") + "','10% off'"));
        assertTrue(js.get(0).msg.endsWith(AppUtil.getImagePath("/coupon1_bar.png") + "','NP-1001')"));
        // The coupon has no use date yet, so its status is not_used.
        assertEquals("javascript:setCouponStatus('not_used')", shadowOf(web).getLastLoadedUrl());

        // The received requests are cleared so that firstReceived sees only the use request.
        StandInShopServer.clearReceived();
        Host.page(web, "jscall://use_coupon?msg=Coupon%20used");
        // popupText gives "title|message", so here the link's msg is the title and the message
        // part is empty.
        assertTrue(Host.runUntil(() -> "Coupon used|".equals(Host.popupText())));
        // The use request must carry the use_seq saved at download.
        assertEquals(stored.getString("use_seq"), Host.firstReceived("JsonApiCouponUse").get("use_seq"));
        assertEquals(AppUtil.getTodayDate(), storedFile().getJSONObject(0).getString("coupon_use_date"));
        Host.clickPopup(R.id.popup_btn_1);
        assertTrue(detail.isFinishing());
    }

    /** The menu's My coupons lists stored and server coupons, opens them and deletes a stored one. */
    @Test
    public void myCouponsListsOpensAndDeletes() throws Exception {
        // The end date 30.12.31 is far in the future and the use date is empty, so the coupon
        // counts as unused.
        Host.storeCoupon(3, "Free gift", "30.12.31", "");
        // A one-byte list image is written so that the delete can be seen removing it.
        File image = new File(AppUtil.getImagePath("/coupon3_list.png"));
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[] {1});
        Activity my = Host.open(new Intent(Host.app(), MyCouponAt.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        ListView server = (ListView) my.findViewById(R.id.lvDownCoupon);
        // Row 0 holds the nested list of stored coupons, and more than two rows means the server's
        // coupons have arrived; a failed load leaves two rows, as CouponRulesTest shows.
        assertTrue(Host.runUntil(() -> server.getAdapter().getCount() > 2));
        ListView mine = (ListView) server.getAdapter().getView(0, null, server).findViewById(R.id.lvMyCoupon);
        assertEquals("Free gift", ((Coupon) mine.getAdapter().getItem(0)).getCouponTitle());

        View section = my.findViewById(R.id.rlCoupon);
        // Each click on llMyCoupon toggles the rlCoupon section: the first hides it and the second
        // shows it again.
        my.findViewById(R.id.llMyCoupon).performClick();
        assertEquals(View.GONE, section.getVisibility());
        my.findViewById(R.id.llMyCoupon).performClick();
        assertEquals(View.VISIBLE, section.getVisibility());

        mine.performItemClick(null, 0, 0);
        assertEquals(3, ((Coupon) Host.nextStarted().getParcelableExtra("couponInfo")).getCouponSeq());
        // Row 0 is the stored-coupon list, so the server rows start at 1.
        for (int i = 1; i < server.getAdapter().getCount(); i++) {
            Coupon row = (Coupon) server.getAdapter().getItem(i);
            server.performItemClick(null, i, 0);
            Intent opened = Host.nextStarted();
            // A server row whose coupon is already stored (seq 3) opens from the stored Coupon,
            // while the others open their web page with the device id appended.
            if (row.getCouponSeq() == 3) {
                assertEquals(3, ((Coupon) opened.getParcelableExtra("couponInfo")).getCouponSeq());
            } else {
                assertEquals(row.getUrl() + "&device_id=" + AppUtil.getDeviceId(my), opened.getStringExtra("web_url"));
            }
        }

        mine.getAdapter().getView(0, null, mine).findViewById(R.id.ivCouponDelete).performClick();
        // Button 2 confirms the delete, after which both the file entry and the list image go.
        Host.clickPopup(R.id.popup_btn_2);
        assertEquals(0, storedFile().length());
        assertFalse(image.exists());
        assertTrue(Host.runUntil(() -> my.findViewById(R.id.llNoneMyCoupon).getVisibility() == View.VISIBLE));
        assertEquals(0, mine.getAdapter().getCount());
    }

    /** Without network the intro's offline choice lists stored coupons; one is used offline; retry reopens the intro. */
    @Test
    public void offlineCouponsOpenUseAndRetry() throws Exception {
        Host.storeCoupon(2, "5,000 won off", "30.09.30", "");
        // Marking the first run as done lets the launch take the intro's later-run path.
        AppState.markFirstRunDone(Host.app(), true);
        Host.network(false);
        Host.launch();
        // With no network the intro shows a popup, and button 2 on it leads to the offline coupon
        // list.
        Host.clickPopup(R.id.popup_btn_2);
        Activity offline = Host.follow();
        assertTrue(offline instanceof MyCouponOfflineAt);
        ListView list = (ListView) offline.findViewById(R.id.lvCoupon);
        assertEquals("5,000 won off", ((Coupon) list.getAdapter().getItem(0)).getCouponTitle());

        list.performItemClick(null, 0, 0);
        Intent opened = Host.nextStarted();
        assertTrue(opened.getBooleanExtra("isOffline", false));
        Activity detail = Host.open(opened);
        StandInShopServer.clearReceived();
        Host.page(Host.web(detail), "jscall://use_coupon?msg=Used");
        assertEquals("Used|", Host.popupText());
        // The use is queued locally: "1002," is this coupon's use_seq (1000 + 2) followed by a
        // separator, and no request reaches the server.
        assertEquals("1002,", AppState.getUseSeq(detail));
        assertTrue(StandInShopServer.received("JsonApiCouponUse").isEmpty());
        // Running the looper gives the offline list time to pick up the new use date.
        Host.run(100);
        assertEquals(AppUtil.getTodayDate(), ((Coupon) list.getAdapter().getItem(0)).getCouponUseDate());
        Host.clickPopup(R.id.popup_btn_1);
        assertTrue(detail.isFinishing());

        offline.onBackPressed();
        assertEquals(offline.getString(R.string.txt_exit) + "|", Host.popupText());
        // Button 1 on the exit popup keeps the activity open.
        Host.clickPopup(R.id.popup_btn_1);
        assertFalse(offline.isFinishing());
        offline.findViewById(R.id.btLeft).performClick();
        assertEquals(offline.getString(R.string.txt_network_error) + "|", Host.popupText());
        // Button 2 on the network-error popup restarts IntroAt and finishes the offline list.
        Host.clickPopup(R.id.popup_btn_2);
        assertEquals(IntroAt.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(offline.isFinishing());
    }

    /**
     * Parses the whole coupon file as a JSON array; CouponRulesTest reuses this method.
     */
    static JSONArray storedFile() throws Exception {
        return new JSONArray(CommonUtil.readCouponFile());
    }
}
