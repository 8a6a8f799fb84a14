/*
 * Checks the rules beneath the coupon screens. One test covers the order in which coupons are
 * stored, skipped and deleted. Another covers the expiry checks on yy.MM.dd dates, swept across
 * time zones shifted whole days. The rest cover the status a stored coupon shows, the offline use
 * with nothing stored, a failed image download, a failed coupon download, and list rows reused
 * after a failed load. Like CouponJobsTest, each test resets the static state first and drives the
 * activities through Host.
 */
package kr.co.zendenor.koreashopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import kr.co.zendenor.koreashopping.api.CommonUtil;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import kr.co.zendenor.koreashopping.act.MyCouponAt;
import kr.co.zendenor.koreashopping.act.brand.CouponDetailAt;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.model.Coupon;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the coupon screens rest on: the stored coupon file, the expiry checks, the status and the server failure. */
@RunWith(RobolectricTestRunner.class)
public class CouponRulesTest {
    /**
     * Host.reset clears the static state and the received requests before Host.install starts the
     * server and grants permissions.
     */
    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.install();
    }

    @Test
    public void storedCouponsSaveNewFirstOrAppendLoadAndDeleteWithImages() throws Exception {
        Host.storeCoupon(1, "one", "30.12.31", "");
        CommonUtil.saveCoupon(new JSONObject().put("coupon_seq", 2).put("flag", true), 0);
        Host.storeCoupon(3, "three", "30.12.31", "");
        CommonUtil.saveCoupon(new JSONObject().put("coupon_seq", 4).put("flag", false), 0);
        ArrayList<Coupon> all = CommonUtil.loadAllCoupons();
        assertEquals(3, all.size());
        assertEquals(3, all.get(0).getCouponSeq());
        assertEquals(1, all.get(1).getCouponSeq());
        assertEquals(2, all.get(2).getCouponSeq());
        assertEquals("one", CommonUtil.loadCoupon(1).getCouponTitle());
        assertEquals(0, CommonUtil.loadCoupon(4).getCouponSeq());

        File image = new File(CommonUtil.getImagePath(all.get(0).getCouponListImgUrl()));
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[] {1});
        // With first argument 0 the entry at index 0 (seq 3) is removed but its image stays. After
        // seq 3 is stored again at the front, a first argument of 1 removes the image as well,
        // leaving [1,2].
        CommonUtil.deleteCoupon(0, all, 0);
        assertTrue(image.exists());
        assertEquals(2, CommonUtil.loadAllCoupons().size());
        Host.storeCoupon(3, "three", "30.12.31", "");
        all = CommonUtil.loadAllCoupons();
        CommonUtil.deleteCoupon(1, all, 0);
        assertFalse(image.exists());
        ArrayList<Coupon> left = CommonUtil.loadAllCoupons();
        assertEquals(1, left.get(0).getCouponSeq());
        assertEquals(2, left.get(1).getCouponSeq());
    }

    @Test
    public void expiryChecksAtTheirEdges() {
        // The expected results are: today is not past, 7 and 5 days ago are past, 7 days ahead is
        // not past, and null or unparseable input is not past.
        assertFalse(AppUtil.isPastMonthEnd(Host.days(0)));
        assertTrue(AppUtil.isPastMonthEnd(Host.days(-7)));
        assertFalse(AppUtil.isPastMonthEnd(Host.days(7)));
        assertFalse(AppUtil.isPastMonthEnd(null));
        assertFalse(AppUtil.isPastMonthEnd("no date"));
        assertTrue(AppUtil.isPastMonthEnd(Host.days(-5)));
    }

    /** Each day from 40 before to 2 after today, month ends and 31sts among them, with the clock moved a day at a time up to 24 days either way. */
    @Test
    public void expiryChecksKeepTheDatesOrderAcrossMonthEnds() {
        // The default zone is process-wide, so it is saved here and restored in the finally block
        // for later tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            for (int shift = -24; shift <= 24; shift++) {
                // Each step moves the clock one day (86400000 ms), for example shift -24 gives an
                // offset of -24 days.
                TimeZone.setDefault(new SimpleTimeZone(shift * 86400000, "shift"));
                for (int d = -40; d <= 2; d++) {
                    // Host.days formats with the same shifted default zone, so today's date and
                    // the date checked agree.
                    String end = Host.days(d);
                    assertEquals(end + " past", d < 0, AppUtil.isPastMonthEnd(end));
                    // A date is past when d < 0, but isNearExpiry is expected to be true only for
                    // dates more than 7 days ago.
                    assertEquals(end + " near", d < -7, AppUtil.isNearExpiry(end));
                }
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void storedCouponStatusFromItsDatesAndThePageAlert() throws Exception {
        // Each case is end date, use date and expected status, and a null use date is expected to
        // act like an empty one.
        String[][] cases = {{Host.days(0), "", "not_used"}, {Host.days(-7), "", "expired"}, {Host.days(-7), Host.days(-8), "used"}, {Host.days(0), null, "not_used"}};
        for (String[] c : cases) {
            Coupon coupon = new Coupon();
            coupon.setCouponSeq(5);
            coupon.setCouponEndDate(c[0]);
            coupon.setCouponUseDate(c[1]);
            Intent intent = new Intent(Host.app(), CouponDetailAt.class).putExtra("couponInfo", coupon);
            Activity detail = Host.open(intent);
            WebView web = Host.web(detail);
            // Opened from a stored Coupon, the activity loads the local detail page directly
            // rather than a web URL.
            assertEquals("file:///android_asset/www/coupon_detail.html", shadowOf(web).getLastLoadedUrl());
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            assertEquals("javascript:setCouponStatus('" + c[2] + "')", shadowOf(web).getLastLoadedUrl());
            if (c[2].equals("used")) {
                // For a used coupon, the page's alert link shows its msg as the popup title.
                Host.page(web, "jscall://alert?msg=Already%20used");
                assertEquals("Already used|", Host.popupText());
            }
        }
    }

    @Test
    public void useWithNoStoredListStoresTheUse() throws Exception {
        Coupon coupon = new Coupon();
        coupon.setCouponSeq(5);
        Activity detail = Host.open(new Intent(Host.app(), CouponDetailAt.class).putExtra("couponInfo", coupon).putExtra("isOffline", true));
        Host.page(Host.web(detail), "jscall://use_coupon?msg=Used");
        // Even with nothing stored, an offline use writes an entry dated today.
        assertEquals(AppUtil.getTodayDate(), CouponJobsTest.storedFile().getJSONObject(0).getString("coupon_use_date"));
    }

    @Test
    public void couponImageTheServerFailsOnLeavesNoFile() {
        String gone = CouponJobsTest.BASE + "shoppingApp/upload/coupon99.png";
        // The server has no coupon99.png, so the download fails and no file must be left behind.
        CommonUtil.downloadImage(gone);
        assertFalse(new File(CommonUtil.getImagePath(gone)).exists());
    }

    @Test
    public void serverFailureOpensNetworkError() throws Exception {
        Activity detail = Host.open(new Intent(Host.app(), CouponDetailAt.class).putExtra("web_url", CouponJobsTest.BASE + "x?a=1"));
        // Seq 99 makes the download fail, which is expected to start NetworkErrorAt with type 1.
        Host.page(Host.web(detail), "jscall://coupon_download?coupon_seq=99&");
        Intent next = Host.started();
        assertEquals(NetworkErrorAt.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void myCouponsRowsReusedAfterAFailedLoadShowTheirCoupon() throws Exception {
        Language.current = 9; // no list in this language: the server answers a failure
        Activity my = Host.open(new Intent(Host.app(), MyCouponAt.class));
        ListView server = (ListView) my.findViewById(R.id.lvDownCoupon);
        // After the failed load only two rows remain, and row 1 shows the none view.
        assertTrue(Host.runUntil(() -> server.getAdapter().getCount() == 2));
        View row = server.getAdapter().getView(1, null, server);
        assertEquals(View.VISIBLE, row.findViewById(R.id.llNoneMyCoupon).getVisibility());
        Language.current = 5;
        my.sendBroadcast(new Intent("kr.co.zendenor.koreashopping.act.MyCouponAt.action.refresh"));
        assertTrue(Host.runUntil(() -> server.getAdapter().getCount() > 2));
        // Passing the old row as convertView checks that a reused view resets the visibility it
        // was given for the failure.
        row = server.getAdapter().getView(1, row, server);
        assertEquals(View.VISIBLE, row.findViewById(R.id.llCell).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.llNoneMyCoupon).getVisibility());
        row = server.getAdapter().getView(2, row, server); // scrolled: the first row's view shows the second coupon
        assertEquals(View.GONE, row.findViewById(R.id.llMyCoupon).getVisibility());
    }
}
