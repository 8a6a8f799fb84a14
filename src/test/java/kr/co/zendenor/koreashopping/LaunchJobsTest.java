/*
 * Drives the app's launch paths under Robolectric and checks the Intent that Host records as
 * started next. Each test begins from Host.reset() and cleared AppState lists, then launches the
 * intro screen with Host.launch. On a first run, the intro loads brands, banners and recommended
 * apps from StandInShopServer before it opens BaseWebviewAt on the member page. After
 * markFirstRunDone, the same launch goes to MainAt. The no-network, registration and
 * background-return tests read their results from AppState and the server's received requests, so
 * the order of launch, follow and lifecycle steps in each test matters.
 */
package kr.co.zendenor.koreashopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.util.List;
import java.util.Map;

import kr.co.zendenor.koreashopping.act.MyCouponOfflineAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.api2.AppConfig;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopserver.StandInShopServer;

/** Launch, no network, member registration, return from the background. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {
    @Before
    public void reset() {
        // The AppState lists are static. Without clearing them, an earlier test's loads could make
        // the non-empty checks below pass with no request in this run.
        Host.reset();
        AppState.brandItems.clear();
        AppState.bannerItems.clear();
        AppState.recommendAppItems.clear();
    }

    @Test
    public void launchLoadsInTurnThenOpensMemberPage() throws Exception {
        Activity intro = Host.launch();
        // A launch with no stored language picks 5 here, stores it and sets Language.current. The
        // same number reaches the member page as lang_seq=5.
        assertEquals(5, AppState.getLanguage(intro));
        assertEquals(5, Language.current);
        // On a first run, the intent the intro starts is the member web page, not MainAt.
        Intent next = Host.started();
        assertEquals(BaseWebviewAt.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConfig.userInfoUrl + "?lang_seq=5", next.getStringExtra("web_url"));
        assertTrue(intro.isFinishing());
        // the three loads reached AppState before the navigation, each from its own request
        assertEquals(StandInShopServer.received("JsonApiBrandNameList").size(), 1);
        assertEquals(StandInShopServer.received("JsonApiBannerInfo").size(), 1);
        assertEquals(StandInShopServer.received("JsonApiRecommendApp").size(), 1);
        // A non-empty list shows that each response was parsed into AppState. This check means
        // something only because reset cleared the lists.
        assertFalse(AppState.brandItems.isEmpty());
        assertFalse(AppState.bannerItems.isEmpty());
        assertFalse(AppState.recommendAppItems.isEmpty());

        // Once the first run is marked done, the same launch path opens MainAt instead of the
        // member page.
        AppState.markFirstRunDone(intro, false);
        Host.launch();
        assertEquals(MainAt.class.getName(), Host.started().getComponent().getClassName());
    }

    @Test
    public void noNetworkFirstRunShowsErrorScreenAndLaterRunsTheDialog() throws Exception {
        // With the network off on a first run, the intro loads nothing and opens NetworkErrorAt
        // with type 0.
        Host.network(false);
        Host.launch();
        Intent error = Host.started();
        assertEquals(NetworkErrorAt.class.getName(), error.getComponent().getClassName());
        assertEquals(0, error.getIntExtra("type", -1));
        Activity screen = Host.open(error);
        // Retry while still offline starts nothing and keeps the screen open, so nextStarted
        // returns null.
        screen.findViewById(R.id.btRetry).performClick();
        assertNull(Host.nextStarted());
        Host.network(true);
        // Once online, retry starts the intro again and finishes the error screen.
        screen.findViewById(R.id.btRetry).performClick();
        assertEquals(IntroAt.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        Activity again = Host.open(error);
        again.onBackPressed();
        // Host.popupText joins title and body with '|'. txt_exit followed by '|' means the exit
        // text is the title and the body is empty; the second button then finishes the screen.
        assertEquals(Host.app().getString(R.string.txt_exit) + "|", Host.popupText());
        Host.clickPopup(R.id.popup_btn_2);
        assertTrue(again.isFinishing());

        // On a later run, no network no longer opens the error screen; the intro shows a network
        // popup instead.
        AppState.markFirstRunDone(again, false);
        Host.network(false);
        Activity intro = Host.launch();
        PopupDialog dialog = Host.popup();
        assertEquals(Host.app().getString(R.string.txt_network_error_1) + "|", Host.popupText());
        // The first button replaces the popup with a new one. That popup's second button opens the
        // offline coupon screen and finishes the intro.
        dialog.findViewById(R.id.popup_btn_1).performClick();
        assertTrue(Host.popup() != null && Host.popup() != dialog);
        Host.clickPopup(R.id.popup_btn_2);
        assertEquals(MyCouponOfflineAt.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void memberRegistrationSendsTheMemberAndOpensMain() throws Exception {
        Host.launch();
        // Host.follow opens the activity the launch started, which is the member page here.
        BaseWebviewAt page = (BaseWebviewAt) Host.follow();
        WebView web = page.findViewById(R.id.wvMemberInsert);
        // The jscall:insert URL carries the form fields as query parameters, and Host.page must
        // return true for it.
        assertTrue(Host.page(web, "jscall:insert?gender=M&age=30&nation=KR"));
        Intent next = Host.started();
        assertEquals(MainAt.class.getName(), next.getComponent().getClassName());
        // A successful registration also clears the first-run flag.
        assertFalse(AppState.isFirstRun(page));
        // The server sees the query names mapped to its own names: gender to member_gender, age to
        // member_age, nation to nationality, plus a non-empty device_id.
        List<Map<String, String>> members = StandInShopServer.received("JsonApiMemberInsert");
        assertEquals(1, members.size());
        assertEquals("M", members.get(0).get("member_gender"));
        assertEquals("30", members.get(0).get("member_age"));
        assertEquals("KR", members.get(0).get("nationality"));
        assertFalse(members.get(0).get("device_id").isEmpty());
    }

    @Test
    public void returningFromTheBackgroundReopensIntroOnBothBases() throws Exception {
        Host.launch();
        // The page is built from the intent the intro started, so it runs with the same web_url
        // extra.
        ActivityController<BaseWebviewAt> page = Robolectric.buildActivity(BaseWebviewAt.class, Host.started()).setup();
        // userLeaving, pause, stop, restart and resume replay leaving the app and coming back. On
        // return, the page starts the intro again and finishes itself.
        page.userLeaving().pause().stop().restart().resume();
        assertEquals(IntroAt.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(page.get().isFinishing());

        AppState.markFirstRunDone(page.get(), false);
        Host.launch();
        ActivityController<MainAt> main = Robolectric.buildActivity(MainAt.class, Host.started()).setup();
        // The recorded starts must be emptied first; otherwise nextStarted below would return one
        // of them instead of the start caused by the return.
        while (Host.nextStarted() != null) {
            // only what the main screen itself may start
        }
        main.userLeaving().pause().stop().restart().resume();
        assertEquals(IntroAt.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
