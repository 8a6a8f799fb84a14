/*
 * Checks the rules under launch and registration one at a time, each test rebuilding Host state in
 * reset. The tests cover how the intro picks, stores and reuses a language and its background
 * image from the locale, and how a deep link fills AppState.cache. They also cover how the member
 * page checks empty fields and handles a failed or missing server answer, how PopupDialog answers
 * its button, and how AppState.sharing suppresses one restart on return. Several tests open
 * activities directly with Host.open or Robolectric controllers instead of the full launch, and
 * read results from popups, started intents and the server's received requests.
 */
package kr.co.zendenor.koreashopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebView;

import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.api2.AppConfig;
import kr.co.zendenor.koreashopping.dialog.PopupCallback;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.StandInShopServer;

/** The rules launch, registration and the return from the background rest on. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRulesTest {
    @Before
    public void reset() {
        Host.reset();
    }

    @Test
    public void languageComesFromTheLocaleOnceAndPicksTheIntroImage() throws Exception {
        Host.network(false); // the intro stops at the error screen, with no loads
        // Each case holds the locale qualifiers, the expected language number and the expected
        // intro drawable name. For example, zh-rCN and ko-rKR both give 2 and intro_01, while
        // fr-rFR gives 5 and intro_03.
        String[][] cases = {{"zh-rCN", "2", "intro_01"}, {"ko-rKR", "2", "intro_01"}, {"zh-rTW", "3", "intro_02"},
                {"fr-rFR", "5", "intro_03"}};
        for (String[] c : cases) {
            // Resetting the stored language to 0 lets the intro derive it from the locale again.
            // Without this, the first case's stored value would carry into the rest.
            AppState.setLanguage(Host.app(), 0);
            RuntimeEnvironment.setQualifiers(c[0]);
            Activity intro = Host.launch();
            assertEquals(c[0], Integer.parseInt(c[1]), Language.current);
            assertEquals(c[0], Integer.parseInt(c[1]), AppState.getLanguage(intro));
            // The background's resource id is read through its shadow and turned into an entry
            // name, so for zh-rTW the check compares against intro_02.
            int image = shadowOf(intro.findViewById(R.id.llIntro).getBackground()).getCreatedFromResId();
            assertEquals(c[0], c[2], intro.getResources().getResourceEntryName(image));
        }
        // a stored language stays whatever the locale
        RuntimeEnvironment.setQualifiers("zh-rCN");
        // The last case left 5 stored, so zh-rCN, which on its own gives 2, keeps 5.
        Host.launch();
        assertEquals(5, Language.current);
    }

    @Test
    public void deepLinkPutsItsSeqsAndTheSaleUrlInTheCache() throws Exception {
        // Language 3 is stored first, so the cached sale URL shows which lang_seq it takes.
        AppState.setLanguage(Host.app(), 3);
        Host.install();
        // The query brand_seq=7&sale_seq=42 is copied into the cache as strings. The sale seq and
        // the stored language then build saleDetailUrl + "sale_seq=42&lang_seq=3".
        Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("koreashopping://open?brand_seq=7&sale_seq=42"))
                .setClass(Host.app(), IntroAt.class));
        Host.started();
        assertEquals("7", AppState.cache.get("brand_seq"));
        assertEquals("42", AppState.cache.get("sale_seq"));
        assertEquals(AppConfig.saleDetailUrl + "sale_seq=42&lang_seq=3", AppState.cache.get("url"));

        // A link without sale_seq must also remove the earlier sale_seq and url entries, not just
        // overwrite brand_seq with 9.
        Host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("koreashopping://open?brand_seq=9"))
                .setClass(Host.app(), IntroAt.class));
        Host.started();
        assertEquals("9", AppState.cache.get("brand_seq"));
        assertNull(AppState.cache.get("sale_seq"));
        assertFalse(AppState.cache.containsKey("url"));
    }

    /**
     * Opens the member page straight from an intent with the same web_url a first-run launch
     * gives, without going through the intro.
     */
    private static BaseWebviewAt memberPage() throws Exception {
        Host.install();
        return (BaseWebviewAt) Host.open(new Intent(Host.app(), BaseWebviewAt.class)
                .putExtra("web_url", AppConfig.userInfoUrl + "?lang_seq=5"));
    }

    @Test
    public void anEmptyFieldShowsItsPopupAndSendsNothing() throws Exception {
        BaseWebviewAt page = memberPage();
        WebView web = page.findViewById(R.id.wvMemberInsert);
        // Each case blanks one field and names the string resource of the popup it must raise, so
        // gender, age and nation are checked separately.
        String[][] cases = {{"gender=&age=30&nation=KR", "error_gender"}, {"gender=F&age=&nation=KR", "error_age"},
                {"gender=F&age=30&nation=", "error_nation"}};
        for (String[] c : cases) {
            assertTrue(Host.page(web, "jscall:insert?" + c[0]));
            int id = page.getResources().getIdentifier(c[1], "string", page.getPackageName());
            // The message is the popup title with an empty body, hence the trailing '|'.
            assertEquals(page.getString(id) + "|", Host.popupText());
            // Closing each popup before the next case keeps popupText reading the current one.
            Host.clickPopup(R.id.popup_btn_1);
        }
        // Running 500 ms of looper time gives any delayed send the chance to appear before the
        // check that nothing was sent.
        Host.run(500);
        assertTrue(StandInShopServer.received("JsonApiMemberInsert").isEmpty());
        assertNull(Host.nextStarted());
        assertTrue(AppState.isFirstRun(page));
    }

    @Test
    public void aOneButtonPopupShowsItsTitleAndAnswersItsButton() throws Exception {
        // A one-element array lets the anonymous callback report the press, since a captured local
        // cannot be reassigned.
        boolean[] pressed = {false};
        PopupDialog.createOneButtonPopup(memberPage(), 1, "Title", "Text", "OK", null, new PopupCallback() {
            @Override
            public void onFirstButton(PopupDialog popupDialog) {
                pressed[0] = true;
            }
        });
        // Title and text come back joined by '|'.
        assertEquals("Title|Text", Host.popupText());
        Host.clickPopup(R.id.popup_btn_1);
        assertTrue(pressed[0]);
    }

    @Test
    public void registrationFailuresShowThePopupOrTheErrorScreenOfType1() throws Exception {
        BaseWebviewAt page = memberPage();
        // the server's answer without success
        page.handler.sendMessage(Message.obtain(page.handler, 1, new JSONObject().put("success", "false")));
        // Message 1 carries the answer object. With success "false", the popup shows the failure
        // text as its body under an empty title, nothing starts, and the first-run flag stays set.
        Host.run(2000);
        assertEquals("|회원정보 등록 실패", Host.popupText());
        assertNull(Host.nextStarted());
        assertTrue(AppState.isFirstRun(page));

        // no answer, and a page that fails to load
        page.handler.sendEmptyMessage(0);
        // An empty message 0 and a load error each open NetworkErrorAt with type 1, so two starts
        // are queued and checked in turn.
        Host.run(100);
        WebView web = page.findViewById(R.id.wvMemberInsert);
        // The error goes to the WebViewClient the page installed, taken from the shadow, with code
        // -2 and the member page URL.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", AppConfig.userInfoUrl);
        for (int i = 0; i < 2; i++) {
            Intent error = Host.nextStarted();
            assertEquals(NetworkErrorAt.class.getName(), error.getComponent().getClassName());
            assertEquals(1, error.getIntExtra("type", -1));
        }

        // type 1: back and retry go back to the page that failed
        Activity screen = Host.open(new Intent(Host.app(), NetworkErrorAt.class).putExtra("type", 1));
        // On type 1, retry only finishes the screen and starts nothing, unlike type 0, where retry
        // started the intro.
        screen.findViewById(R.id.btRetry).performClick();
        assertTrue(screen.isFinishing());
        screen = Host.open(new Intent(Host.app(), NetworkErrorAt.class).putExtra("type", 1));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Neither retry nor back on type 1 queued a start.
        assertNull(Host.nextStarted());
    }

    @Test
    public void aShareFlagSkipsTheRestartOnce() throws Exception {
        Host.install();
        AppState.markFirstRunDone(Host.app(), false);
        // A NetworkErrorAt of type 1 and a MainAt are both put through the same leave-and-return
        // sequence.
        ActivityController<?>[] screens = {
                Robolectric.buildActivity(NetworkErrorAt.class, new Intent(Host.app(), NetworkErrorAt.class).putExtra("type", 1)).setup(),
                Robolectric.buildActivity(MainAt.class, new Intent(Host.app(), MainAt.class)).setup()};
        for (ActivityController<?> screen : screens) {
            while (Host.nextStarted() != null) {
                // only what the screen itself may start
            }
            // With sharing set, one return starts nothing and resets the flag to false, so the
            // next return starts IntroAt again.
            AppState.sharing = true;
            screen.userLeaving().pause().stop().restart().resume();
            assertNull(Host.nextStarted());
            assertFalse(AppState.sharing);
            screen.userLeaving().pause().stop().restart().resume();
            assertEquals(IntroAt.class.getName(), Host.nextStarted().getComponent().getClassName());
        }
    }
}
