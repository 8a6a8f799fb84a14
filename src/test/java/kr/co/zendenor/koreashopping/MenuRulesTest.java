package kr.co.zendenor.koreashopping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import kr.co.zendenor.koreashopping.act.HelpAt;
import kr.co.zendenor.koreashopping.act.InquiryAt;
import kr.co.zendenor.koreashopping.act.NoticeAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.api2.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.StandInShopServer;

/** The rules of the menu, help and share screens: language rows, push Y/N, share per row, help images. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {
    @Before
    public void reset() {
        // Runs before every test, so each test starts from Host's reset state and not from what an
        // earlier test left behind.
        Host.reset();
    }

    /** A later run in the given language, MainAt opened as IntroNavigator opens it. */
    static MainAt openMain(int language) throws Exception {
        Host.install();
        // The language is stored and then applied before MainAt is created, so the activity's
        // first layout is built in that language.
        AppState.markFirstRunDone(Host.app(), true);
        AppState.setLanguage(Host.app(), language);
        AppUtil.applyLanguage(Host.app());
        return (MainAt) Host.open(new Intent(Host.app(), MainAt.class));
    }

    static View menu(MainAt main) {
        // The menu is the fragment in R.id.menu_frame. Its view is looked up again on each call
        // rather than kept, so the lookup also works after a restart.
        return main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
    }

    static byte[] asset(String name) throws Exception {
        // try-with-resources closes the asset stream. readAllBytes returns the exact bytes to
        // compare with a file the app wrote.
        try (InputStream in = Host.app().getAssets().open(name)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void eachLanguageRowConfirmsItsLanguageThenStoresItsCodeAndRestarts() throws Exception {
        // These four arrays line up by index: row i asks with asks[i] and, once confirmed, stores
        // codes[i].
        int[] rows = {R.id.tvLan1, R.id.ivRadio2, R.id.tvLan3};
        int[] radios = {R.id.ivRadio1, R.id.ivRadio2, R.id.ivRadio3};
        int[] asks = {R.string.txt_lan_change_simplified, R.string.txt_lan_change_traditional, R.string.txt_lan_change_english};
        int[] codes = {2, 3, 5};
        String[] tabs = {"时尚", "時尚"}, titles = {"语言", "語言"};
        for (int i = 0; i < 3; i++) {
            // The starting language is always the next code round the list. For example, i=0 opens
            // in 3 and switches to 2, and i=2 opens in 2 and switches to 5, so the clicked row is
            // never the current language.
            int current = codes[(i + 1) % 3];
            MainAt main = openMain(current);
            // The language sub-list starts hidden and is shown by clicking rlSetLan.
            assertEquals(View.GONE, menu(main).findViewById(R.id.llSubLan).getVisibility());
            menu(main).findViewById(R.id.rlSetLan).performClick();
            assertEquals(View.VISIBLE, menu(main).findViewById(R.id.llSubLan).getVisibility());
            for (int r = 0; r < 3; r++) {
                ImageView radio = (ImageView) menu(main).findViewById(radios[r]);
                // Only the radio whose code equals the current language shows radio_btn_on.
                assertEquals(codes[r] == current, Host.same(radio, radio.getDrawable(), R.drawable.radio_btn_on));
            }
            menu(main).findViewById(rows[i]).performClick();
            // The expected popup text is the row's prompt followed by "|", as Host.popupText
            // reports it.
            assertEquals(main.getString(asks[i]) + "|", Host.popupText());
            // popup_btn_1 declines the change: the stored language stays the same and no activity
            // is started.
            Host.popup().findViewById(R.id.popup_btn_1).performClick();
            assertEquals(current, AppState.getLanguage(main));
            assertNull(Host.nextStarted());

            menu(main).findViewById(rows[i]).performClick();
            // The second click on the same row opens the popup again. popup_btn_2 confirms, so the
            // stored code and Language.current both change, an IntroAt restart is started and
            // MainAt finishes.
            Host.popup().findViewById(R.id.popup_btn_2).performClick();
            assertEquals(codes[i], AppState.getLanguage(main));
            assertEquals(codes[i], Language.current);
            Intent restart = Host.nextStarted();
            assertEquals(IntroAt.class.getName(), restart.getComponent().getClassName());
            assertTrue(main.isFinishing());
            // Only the first two languages are followed through the restart. Their fashion tab and
            // menu title are compared with the Chinese texts in tabs and titles, while the English
            // run stops at the restart intent.
            if (i < 2) {
                Host.open(restart);
                // Host.follow opens what IntroAt starts, which is expected to be MainAt again.
                MainAt restarted = (MainAt) Host.follow();
                Fragment front = restarted.getSupportFragmentManager().findFragmentById(R.id.content_frame);
                assertEquals(tabs[i], ((TextView) front.getView().findViewById(R.id.btFashion)).getText().toString());
                assertEquals(titles[i], ((TextView) menu(restarted).findViewById(R.id.tvLan)).getText().toString());
            }
        }
    }

    @Test
    public void pushCheckTogglesStoresAndSendsYOrNWithThePushIds() throws Exception {
        AppState.setUserId(Host.app(), "user-1");
        AppState.setChannelId(Host.app(), "channel-1");
        MainAt main = openMain(5);
        // Opening MainAt already sends one JsonApiSaveTokn with is_use Y before any click, so that
        // record is index 0.
        assertTrue(Host.runUntil(() -> StandInShopServer.received("JsonApiSaveTokn").size() == 1));
        View check = menu(main).findViewById(R.id.ivPushCheck);
        // Each click appends record n = i + 1, and the stored flag alternates N, then Y.
        String[] expected = {"Y", "N", "Y"};
        for (int i = 0; i < 3; i++) {
            // n is a final copy of the index so that the lambda can capture it.
            final int n = i + 1;
            if (i > 0) {
                check.performClick();
                assertTrue(Host.runUntil(() -> StandInShopServer.received("JsonApiSaveTokn").size() == n));
            }
            Map<String, String> last = StandInShopServer.received("JsonApiSaveTokn").get(i);
            assertEquals(expected[i], last.get("is_use"));
            assertEquals("user-1", last.get("user_id"));
            assertEquals("channel-1", last.get("channel_id"));
            assertEquals(expected[i].equals("Y"), AppState.isPushOn(main));
            // The check image follows the stored flag: check_btn_on for Y and check_btn_off for N.
            assertTrue(Host.same(check, ((ImageView) check).getDrawable(), expected[i].equals("Y") ? R.drawable.check_btn_on : R.drawable.check_btn_off));
        }
    }

    @Test
    public void eachShareRowSharesTheAppToItsPlatformWithItsImage() throws Exception {
        MainAt main = openMain(3);
        menu(main).findViewById(R.id.rlSetShare).performClick();
        assertEquals(View.VISIBLE, menu(main).findViewById(R.id.llSubShare).getVisibility());
        // Every platform receives the same text: share_app + app_name + "\nURL : " +
        // webAppMainUrl.
        String text = main.getString(R.string.share_app) + main.getString(R.string.app_name) + "\nURL : " + AppConfig.webAppMainUrl;
        int[] rows = {R.id.llShareWeibo, R.id.llShareWechat, R.id.llShareFb};
        String[] platforms = {"SinaWeibo", "Wechat", "Facebook"};
        String[] images = {"app_share02.png", "app_icon.png", "app_share02.png"};
        // Only the Wechat row carries the URL and shares app_icon.png. Weibo and Facebook get an
        // empty URL and app_share02.png.
        String[] urls = {"", AppConfig.webAppMainUrl, ""};
        for (int i = 0; i < 3; i++) {
            // The platform is cleared before each click, so a click that reaches no platform fails
            // the next assertion instead of passing on the previous row's value.
            ShareSDK.lastPlatform = null;
            menu(main).findViewById(rows[i]).performClick();
            assertEquals(platforms[i], ShareSDK.lastPlatform);
            assertEquals("Korea Shopping", ShareSDK.lastShare.getTitle());
            assertEquals(text, ShareSDK.lastShare.getText());
            assertEquals(urls[i], ShareSDK.lastShare.getUrl());
            // The shared image path points to a file whose bytes must equal the packaged asset.
            assertArrayEquals(asset(images[i]), Files.readAllBytes(Paths.get(ShareSDK.lastShare.getImagePath())));
        }

        menu(main).findViewById(R.id.llShareWhats).performClick();
        // WhatsApp is reached through an ACTION_SEND intent aimed at its package, with the image
        // attached as EXTRA_STREAM.
        Intent whats = Host.nextStarted();
        assertEquals(Intent.ACTION_SEND, whats.getAction());
        assertEquals("com.whatsapp", whats.getPackage());
        assertEquals(text, whats.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(asset("app_share02.png"), Files.readAllBytes(Paths.get(((Uri) whats.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())));

        // With checkActivities(true), Robolectric throws for an intent that no activity resolves,
        // which stands for the client not being installed. The second click must then show the
        // unavailable popup.
        shadowOf(Host.app()).checkActivities(true);
        menu(main).findViewById(R.id.llShareWhats).performClick();
        assertEquals(main.getString(R.string.whats_client_inavailable) + "|", Host.popupText());
    }

    @Test
    public void helpPagesShowTheImagesOfTheCurrentLanguage() throws Exception {
        // The rows are indexed by language as codes[l], with four page images each: plain, _tt and
        // _en.
        int[][] images = {
                {R.drawable.help_01, R.drawable.help_02, R.drawable.help_03, R.drawable.help_04},
                {R.drawable.help_01_tt, R.drawable.help_02_tt, R.drawable.help_03_tt, R.drawable.help_04_tt},
                {R.drawable.help_01_en, R.drawable.help_02_en, R.drawable.help_03_en, R.drawable.help_04_en}};
        int[] codes = {2, 3, 5};
        Host.install();
        for (int l = 0; l < 3; l++) {
            // The language is changed on the same installed app between openings, with no restart
            // in between.
            AppState.setLanguage(Host.app(), codes[l]);
            AppUtil.applyLanguage(Host.app());
            HelpAt help = (HelpAt) Host.open(new Intent(Host.app(), HelpAt.class));
            ViewPager pager = help.findViewById(R.id.vpHelp);
            // All four pages are expected as pager children at once, each with its background
            // taken from the current language's row.
            assertEquals(4, pager.getChildCount());
            for (int p = 0; p < 4; p++) {
                View page = pager.getChildAt(p);
                assertTrue(Host.same(page, page.getBackground(), images[l][p]));
            }
        }
    }

    @Test
    public void bookmarkBadgeShowsTheCountUpTo99() throws Exception {
        MainAt main = openMain(5);
        // This adds 100 bookmarks with ids "1" through "100".
        for (int i = 1; i <= 100; i++) {
            AppState.addBookmark(main, Integer.toString(i));
        }
        // The menu listens for this action to refresh its badge, and Host.run(50) lets the
        // broadcast be delivered.
        main.sendBroadcast(new Intent("kr.co.zendenor.koreashopping.fragment.main.FragmentMain.bookmark.REFRESH"));
        Host.run(50);
        // Any count above 99 is shown as "99+" instead of the number.
        assertEquals("99+", ((TextView) menu(main).findViewById(R.id.tvBookmarkCount)).getText().toString());
    }

    @Test
    public void noticeAndInquiryLoadErrorsOpenTheNetworkScreenAndAFailedInquiryCloses() throws Exception {
        Host.install();
        for (Class<?> cls : new Class<?>[] {NoticeAt.class, InquiryAt.class}) {
            // Both screens get the same notice list URL, because only the error path is under test
            // here.
            Activity screen = Host.open(new Intent(Host.app(), cls).putExtra("web_url", AppConfig.noticeListUrl + "?lang_seq=5"));
            WebView web = Host.web(screen);
            // A load error reported to the page's WebViewClient must start NetworkErrorAt with
            // type 1.
            shadowOf(web).getWebViewClient().onReceivedError(web, -2, "unreachable", AppConfig.noticeListUrl);
            Intent error = Host.nextStarted();
            assertEquals(NetworkErrorAt.class.getName(), error.getComponent().getClassName());
            assertEquals(1, error.getIntExtra("type", 0));
            if (cls == InquiryAt.class) {
                // Only InquiryAt acts on its page URLs. An ordinary URL gives false and leaves the
                // screen open, while the jscall URL with question_post_result=N gives true, shows
                // the toast text checked below and finishes the screen.
                assertFalse(Host.page(web, "http://127.0.0.1/other"));
                assertFalse(screen.isFinishing());
                assertTrue(Host.page(web, "jscall://?question_post_result=N"));
                assertEquals("\uc2e4\ud328", ShadowToast.getTextOfLatestToast());
                assertTrue(screen.isFinishing());
            }
        }
    }
}
