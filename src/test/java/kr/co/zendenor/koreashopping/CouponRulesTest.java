package kr.co.zendenor.koreashopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.c.a_2;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kr.co.zendenor.koreashopping.act.brand.CouponDetailAt;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.model.Coupon;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules jobs 10-12 rest on: the stored coupon file, the expiry checks, the status and the server failure. */
@RunWith(RobolectricTestRunner.class)
public class CouponRulesTest {
    @Before
    public void setUp() throws Exception {
        Host.install();
        Language.current = 5;
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yy.MM.dd").format(c.getTime());
    }

    @Test
    public void storedCouponsSaveNewFirstOrAppendLoadAndDeleteWithImages() throws Exception {
        CouponJobsTest.store(1, "one", "30.12.31", "");
        a_2.saveCoupon(new JSONObject().put("coupon_seq", 2).put("flag", true), 0);
        CouponJobsTest.store(3, "three", "30.12.31", "");
        a_2.saveCoupon(new JSONObject().put("coupon_seq", 4).put("flag", false), 0);
        ArrayList<Coupon> all = a_2.loadAllCoupons();
        assertEquals(3, all.size());
        assertEquals(3, all.get(0).getCouponSeq());
        assertEquals(1, all.get(1).getCouponSeq());
        assertEquals(2, all.get(2).getCouponSeq());
        assertEquals("one", a_2.loadCoupon(1).getCouponTitle());
        assertEquals(0, a_2.loadCoupon(4).getCouponSeq());

        File image = new File(a_2.getImagePath(all.get(0).getCouponListImgUrl()));
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[] {1});
        a_2.deleteCoupon(0, all, 0);
        assertTrue(image.exists());
        assertEquals(2, a_2.loadAllCoupons().size());
        CouponJobsTest.store(3, "three", "30.12.31", "");
        all = a_2.loadAllCoupons();
        a_2.deleteCoupon(1, all, 0);
        assertFalse(image.exists());
        ArrayList<Coupon> left = a_2.loadAllCoupons();
        assertEquals(1, left.get(0).getCouponSeq());
        assertEquals(2, left.get(1).getCouponSeq());
    }

    @Test
    public void expiryChecksAtTheirEdges() {
        assertFalse(AppUtil.isPastMonthEnd(day(0)));
        assertTrue(AppUtil.isPastMonthEnd(day(-7)));
        assertFalse(AppUtil.isPastMonthEnd(day(7)));
        assertFalse(AppUtil.isPastMonthEnd(null));
        assertFalse(AppUtil.isPastMonthEnd("no date"));
        // MainAt's drop keeps a week of grace after the end (dates a few days apart, as month lengths shift them).
        assertFalse(AppUtil.isNearExpiry(day(-3)));
        assertTrue(AppUtil.isPastMonthEnd(day(-5)));
        assertTrue(AppUtil.isNearExpiry("20.01.01"));
    }

    @Test
    public void storedCouponStatusFromItsDatesAndThePageAlert() throws Exception {
        String[][] cases = {{day(0), "", "not_used"}, {day(-7), "", "expired"}, {day(-7), day(-8), "used"}};
        for (String[] c : cases) {
            Coupon coupon = new Coupon();
            coupon.setCouponSeq(5);
            coupon.setCouponEndDate(c[0]);
            coupon.setCouponUseDate(c[1]);
            Intent intent = new Intent(Host.app(), CouponDetailAt.class).putExtra("couponInfo", coupon);
            Activity detail = Host.open(intent);
            WebView web = (WebView) detail.findViewById(R.id.wvBase);
            assertEquals("file:///android_asset/www/coupon_detail.html", shadowOf(web).getLastLoadedUrl());
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            assertEquals("javascript:setCouponStatus('" + c[2] + "')", shadowOf(web).getLastLoadedUrl());
            if (c[2].equals("used")) {
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jscall://alert?msg=Already%20used");
                assertEquals("Already used", CouponJobsTest.popupTitle());
            }
        }
    }

    @Test
    public void serverFailureOpensNetworkError() throws Exception {
        Activity detail = Host.open(new Intent(Host.app(), CouponDetailAt.class).putExtra("web_url", CouponJobsTest.BASE + "x?a=1"));
        WebView web = (WebView) detail.findViewById(R.id.wvBase);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jscall://coupon_download?coupon_seq=99&");
        Intent[] next = new Intent[1];
        assertTrue(Host.runUntil(() -> (next[0] = Host.nextStarted()) != null));
        assertEquals(NetworkErrorAt.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, next[0].getIntExtra("type", 0));
    }
}
