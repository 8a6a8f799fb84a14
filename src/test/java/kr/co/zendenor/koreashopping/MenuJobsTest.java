/*
 * Checks the sliding menu of a later run and the screens it opens. startToMenu launches into
 * MainAt, runs the looper for 1.6 s and opens the menu. clickStarts clicks a view and returns the
 * intent started next. The tests cover the menu's links and recommended-app grid, the bookmark
 * badge broadcast, HelpAt's page dots, NoticeAt's loading dialog and history back, InquiryAt's
 * completion, RecommendAppAt, and the ShareSDK platform ShareAppAt picks for each share type.
 */
package kr.co.zendenor.koreashopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import java.io.File;

import kr.co.zendenor.koreashopping.act.HelpAt;
import kr.co.zendenor.koreashopping.act.InquiryAt;
import kr.co.zendenor.koreashopping.act.NoticeAt;
import kr.co.zendenor.koreashopping.act.RecommendAppAt;
import kr.co.zendenor.koreashopping.act.ShareAppAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api2.AppConfig;
import kr.co.zendenor.koreashopping.dialog.LoadingDialog;
import kr.co.zendenor.koreashopping.model.PersonName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sliding menu of a later run, help, the web screens, the share screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    @Before
    public void reset() {
        Host.reset();
    }

    /** A later run: the launcher, IntroAt's loads, MainAt, the recommended apps posted, the menu shown. */
    static MainAt startToMenu() throws Exception {
        MainAt main = Host.launchToMain();
        Host.run(1600);
        main.toggleMenu();
        return main;
    }

    static Intent clickStarts(Activity activity, int id) {
        // Returns null when the click starts nothing, and the callers then fail on getComponent.
        activity.findViewById(id).performClick();
        return Host.nextStarted();
    }

    @Test
    public void menuOpensEachScreenAndTheRecommendedApps() throws Exception {
        MainAt main = startToMenu();
        View menu = main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The version label is compared as one whole string, so any change to its wording breaks
        // this check.
        assertEquals("Korea Shopping Vers. 1.0", ((TextView) menu.findViewById(R.id.tvVers)).getText().toString());
        ImageView english = menu.findViewById(R.id.ivRadio3);
        // With language 5 from the launch, the third radio is drawn on; Host.same compares the
        // view's drawable with the resource.
        assertTrue(Host.same(english, english.getDrawable(), R.drawable.radio_btn_on));

        GridView grid = menu.findViewById(R.id.gvARcmdApp);
        assertTrue(AppState.recommendAppItems.size() > 0);
        // The grid lists every recommended app in AppState, so grid item 0 is list entry 0.
        assertEquals(AppState.recommendAppItems.size(), grid.getAdapter().getCount());
        // For each app, getFirst is the name the cell shows and getLast is the link a tap opens as
        // ACTION_VIEW data.
        PersonName app = (PersonName) AppState.recommendAppItems.get(0);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(app.getFirst(), ((TextView) cell.findViewById(R.id.tvAppName)).getText().toString());
        grid.performItemClick(cell, 0, 0);
        Intent link = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(app.getLast(), link.getDataString());

        assertEquals("kr.co.zendenor.koreashopping.act.MyCouponAt", clickStarts(main, R.id.llMyCoupon).getComponent().getClassName());
        assertEquals("kr.co.zendenor.koreashopping.act.search.SearchAt", clickStarts(main, R.id.btSearch).getComponent().getClassName());
        assertEquals("kr.co.zendenor.koreashopping.act.bookmark.BrandManageAt", clickStarts(main, R.id.btBookmark).getComponent().getClassName());
        assertEquals(HelpAt.class.getName(), clickStarts(main, R.id.llHelp).getComponent().getClassName());
        Intent notice = clickStarts(main, R.id.llNoti);
        assertEquals(NoticeAt.class.getName(), notice.getComponent().getClassName());
        // Notice and inquiry both pass lang_seq=5 in web_url, and the inquiry URL also carries
        // this device's id after device_id=.
        assertEquals(AppConfig.noticeListUrl + "?lang_seq=5", notice.getStringExtra("web_url"));
        Intent inquiry = clickStarts(main, R.id.llInquiry);
        assertEquals(InquiryAt.class.getName(), inquiry.getComponent().getClassName());
        assertTrue(inquiry.getStringExtra("web_url").startsWith(AppConfig.sendVocUrl + "?lang_seq=5&device_id="));

        View badge = menu.findViewById(R.id.rlBookmarkCount);
        // With no bookmarks stored, the badge is hidden.
        assertEquals(View.GONE, badge.getVisibility());
        AppState.addBookmark(main, "7");
        AppState.addBookmark(main, "8");
        // The menu recounts on this broadcast action, and 50 ms of looper time delivers it before
        // the badge is read.
        main.sendBroadcast(new Intent("kr.co.zendenor.koreashopping.fragment.main.MenuFragment.bookmark.REFRESH"));
        Host.run(50);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", ((TextView) menu.findViewById(R.id.tvBookmarkCount)).getText().toString());
    }

    @Test
    public void helpShowsFourPagesWithDotsFollowingThePage() throws Exception {
        MainAt main = startToMenu();
        main.findViewById(R.id.llHelp).performClick();
        HelpAt help = (HelpAt) Host.follow();
        ViewPager pager = help.findViewById(R.id.vpHelp);
        LinearLayout dots = help.findViewById(R.id.llPageContainer);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        ImageView first = (ImageView) dots.getChildAt(0);
        assertTrue(Host.same(first, first.getDrawable(), R.drawable.indicator_on));
        // After setCurrentItem(2) and the page change it triggers, only dot 2 shows indicator_on.
        pager.setCurrentItem(2);
        Host.run(50);
        for (int i = 0; i < 4; i++) {
            ImageView dot = (ImageView) dots.getChildAt(i);
            assertEquals(i == 2, Host.same(dot, dot.getDrawable(), R.drawable.indicator_on));
        }
    }

    @Test
    public void noticeLoadsItsPageShowsLoadingAndGoesBackInHistoryFirst() throws Exception {
        MainAt main = startToMenu();
        main.findViewById(R.id.llNoti).performClick();
        NoticeAt notice = (NoticeAt) Host.follow();
        WebView web = Host.web(notice);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL appends a t parameter of digits after lang_seq, so the check matches a
        // quoted prefix plus \d+ instead of testing equality.
        assertTrue(url, url.matches("\\Q" + AppConfig.noticeListUrl + "?lang_seq=5&t=\\E\\d+"));
        assertTrue(Host.texts(notice).contains("Notices"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Page start shows a LoadingDialog, and page finish hides it.
        client.onPageStarted(web, url, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        client.onPageFinished(web, url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With two history entries, the first back goes back once in the WebView and keeps the
        // screen; the second back finishes it.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(url + "&page=2");
        notice.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(notice.isFinishing());
        notice.onBackPressed();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void inquirySentShowsItsCompletionAndCloses() throws Exception {
        MainAt main = startToMenu();
        main.findViewById(R.id.llInquiry).performClick();
        InquiryAt inquiry = (InquiryAt) Host.follow();
        WebView web = Host.web(inquiry);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(AppConfig.sendVocUrl + "?lang_seq=5&device_id="));
        // The question_post_result=Y jscall makes the page toast the completion text and finish;
        // the extra x=1 parameter doesn't stop this.
        assertTrue(Host.page(web, "jscall://?question_post_result=Y&x=1"));
        assertEquals(inquiry.getString(R.string.txt_complete_inquiry), ShadowToast.getTextOfLatestToast());
        assertTrue(inquiry.isFinishing());
    }

    @Test
    public void recommendAppOpensFromItsIntent() throws Exception {
        Host.install();
        Intent intent = new Intent(Host.app(), RecommendAppAt.class)
                .putExtra("app_name", "Seoul Subway").putExtra("web_url", AppConfig.webAppLinkUrl + "1");
        // One match from queryIntentActivities shows RecommendAppAt resolves from this intent.
        assertEquals(1, Host.app().getPackageManager().queryIntentActivities(intent, 0).size());
        RecommendAppAt screen = (RecommendAppAt) Host.open(intent);
        assertTrue(Host.texts(screen).contains("Seoul Subway"));
        WebView web = Host.web(screen);
        // The loaded URL is web_url with a t parameter appended after &.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(AppConfig.webAppLinkUrl + "1&t="));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareAppSharesTheImageAndLinkToTheChosenPlatform() throws Exception {
        startToMenu();
        // The expected ShareSDK platform for shareType 0 to 3. Type 3 uses none, and a start aimed
        // at com.whatsapp is checked after the loop.
        String[] platforms = {"SinaWeibo", "Wechat", "Facebook", null};
        ShareAppAt screen = null;
        for (int type = 0; type < 4; type++) {
            // Clearing lastPlatform each turn keeps the previous type's value from passing the
            // check.
            ShareSDK.lastPlatform = null;
            Intent intent = new Intent(Host.app(), ShareAppAt.class).putExtra("shareType", type);
            assertEquals(1, Host.app().getPackageManager().queryIntentActivities(intent, 0).size());
            screen = (ShareAppAt) Host.open(intent);
            screen.findViewById(R.id.tvShare).performClick();
            assertEquals(platforms[type], ShareSDK.lastPlatform);
            // Only type 1 has its payload checked: the main web URL, text ending in a URL line,
            // and an image path naming an existing file.
            if (type == 1) {
                assertEquals(AppConfig.webAppMainUrl, ShareSDK.lastShare.getUrl());
                assertTrue(ShareSDK.lastShare.getText().endsWith("\nURL : " + AppConfig.webAppMainUrl));
                assertTrue(new File(ShareSDK.lastShare.getImagePath()).isFile());
            }
        }
        // The start left pending after the loop is aimed at the com.whatsapp package.
        assertEquals("com.whatsapp", Host.nextStarted().getPackage());
        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
