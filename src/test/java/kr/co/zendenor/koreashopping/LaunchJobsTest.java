package kr.co.zendenor.koreashopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import kr.co.zendenor.koreashopping.act.MyCouponOfflineAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.api2.AppConfig;
import kr.co.zendenor.koreashopping.base.SlidingBaseActivity;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import shopserver.StandInShopServer;

/** Jobs 1, 2, 3 and 21: launch, no network, member registration, return from the background. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {
    @Before
    public void reset() throws Exception {
        forgetLoading();
        AppState.cartItems.clear();
        AppState.recentItems.clear();
        AppState.wishItems.clear();
        AppState.flagged = false;
        SlidingBaseActivity.wasInBackground = false;
        StandInShopServer.clearReceived();
    }

    /** Drops the loading dialog an earlier test's screen left in AppUtil (its window is gone with that test). */
    static void forgetLoading() throws Exception {
        java.lang.reflect.Field loading = AppUtil.class.getDeclaredField("loadingDialog");
        loading.setAccessible(true);
        loading.set(null, null);
    }

    /** Turns the device's connectivity on or off, as its settings do. */
    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, on, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(on ? wifi : null);
    }

    /** The popup the app shows last: its title and message, then it is returned for its buttons. */
    static PopupDialog popup() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof PopupDialog && shown.get(i).isShowing()) {
                return (PopupDialog) shown.get(i);
            }
        }
        return null;
    }

    static String popupText(PopupDialog d) {
        TextView title = d.findViewById(R.id.popup_title);
        TextView content = d.findViewById(R.id.popup_content);
        return (title.getVisibility() == 0 ? title.getText() : "") + "|" + (content.getVisibility() == 0 ? content.getText() : "");
    }

    static Intent started() {
        Intent[] next = new Intent[1];
        Host.runUntil(() -> (next[0] = Host.nextStarted()) != null);
        return next[0];
    }

    @Test
    public void launchLoadsInTurnThenOpensMemberPage() throws Exception {
        Activity intro = Host.launch();
        assertEquals(5, AppState.getLanguage(intro));
        assertEquals(5, Language.current);
        Intent next = started();
        assertEquals(BaseWebviewAt.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConfig.userInfoUrl + "?lang_seq=5", next.getStringExtra("web_url"));
        assertTrue(intro.isFinishing());
        // the three loads reached AppState before the navigation, each from its own request
        assertEquals(StandInShopServer.received("JsonApiBrandNameList").size(), 1);
        assertEquals(StandInShopServer.received("JsonApiBannerInfo").size(), 1);
        assertEquals(StandInShopServer.received("JsonApiRecommendApp").size(), 1);
        assertFalse(AppState.cartItems.isEmpty());
        assertFalse(AppState.recentItems.isEmpty());
        assertFalse(AppState.wishItems.isEmpty());

        AppState.markFirstRunDone(intro, false);
        Host.launch();
        assertEquals(MainAt.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void noNetworkFirstRunShowsErrorScreenAndLaterRunsTheDialog() throws Exception {
        network(false);
        Host.launch();
        Intent error = started();
        assertEquals(NetworkErrorAt.class.getName(), error.getComponent().getClassName());
        assertEquals(0, error.getIntExtra("type", -1));
        Activity screen = Host.open(error);
        screen.findViewById(R.id.btRetry).performClick();
        assertNull(Host.nextStarted());
        network(true);
        screen.findViewById(R.id.btRetry).performClick();
        assertEquals(IntroAt.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        Activity again = Host.open(error);
        again.onBackPressed();
        assertEquals(Host.app().getString(R.string.txt_exit) + "|", popupText(popup()));
        popup().findViewById(R.id.popup_btn_2).performClick();
        assertTrue(again.isFinishing());

        AppState.markFirstRunDone(again, false);
        network(false);
        Activity intro = Host.launch();
        PopupDialog dialog = popup();
        assertEquals(Host.app().getString(R.string.txt_network_error_1) + "|", popupText(dialog));
        dialog.findViewById(R.id.popup_btn_1).performClick();
        assertTrue(popup() != null && popup() != dialog);
        popup().findViewById(R.id.popup_btn_2).performClick();
        assertEquals(MyCouponOfflineAt.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void memberRegistrationSendsTheMemberAndOpensMain() throws Exception {
        Host.launch();
        BaseWebviewAt page = (BaseWebviewAt) Host.follow();
        WebView web = page.findViewById(R.id.wvMemberInsert);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jscall:insert?gender=M&age=30&nation=KR"));
        Intent next = started();
        assertEquals(MainAt.class.getName(), next.getComponent().getClassName());
        assertFalse(AppState.isFirstRun(page));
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
        ActivityController<BaseWebviewAt> page = Robolectric.buildActivity(BaseWebviewAt.class, started()).setup();
        page.userLeaving().pause().stop().restart().resume();
        assertEquals(IntroAt.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(page.get().isFinishing());

        AppState.markFirstRunDone(page.get(), false);
        Host.launch();
        ActivityController<MainAt> main = Robolectric.buildActivity(MainAt.class, started()).setup();
        while (Host.nextStarted() != null) {
            // only what the main screen itself may start
        }
        main.userLeaving().pause().stop().restart().resume();
        assertEquals(IntroAt.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertNotNull(main.get());
    }
}
