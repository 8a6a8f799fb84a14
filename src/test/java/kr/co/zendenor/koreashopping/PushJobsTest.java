package kr.co.zendenor.koreashopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import com.tencent.mm.sdk.openapi.IWXAPI;

import kr.co.zendenor.koreashopping.api.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.StandInShopServer;

/** Push messages through the manifest's receiver, and the WeChat registration. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    @Before
    public void reset() {
        Host.reset();
    }

    /** A broadcast as the push SDK sends it to the app. */
    private static void push(String method, String... extras) {
        Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE").setPackage(Host.app().getPackageName()).putExtra("method", method);
        // Extras come as name and value pairs, so i steps by 2. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Host.app().sendBroadcast(intent);
        // Host.run(50) lets the manifest's receiver handle the broadcast before the test reads its
        // effects.
        Host.run(50);
    }

    @Test
    public void launchBindsAndTheTokenReachesTheServer() throws Exception {
        Host.launch();
        Map<String, String> token = Host.firstReceived("JsonApiSaveTokn");
        // Launching binds push, stores a generated user id starting with "user-", and sends it
        // with the channel id and is_use Y.
        assertTrue(AppState.getUserId(Host.app()).startsWith("user-"));
        assertEquals(AppState.getUserId(Host.app()), token.get("user_id"));
        assertEquals(AppState.getChannelId(Host.app()), token.get("channel_id"));
        assertEquals("Y", token.get("is_use"));
    }

    @Test
    public void withNoNetworkTheBindSendsNothing() throws Exception {
        Host.network(false);
        Host.launch();
        // Even after 1000 ms without a network, no token record reaches the server and no user id
        // is stored.
        Host.run(1000);
        assertTrue(StandInShopServer.received("JsonApiSaveTokn").isEmpty());
        assertNull(AppState.getUserId(Host.app()));
    }

    @Test
    public void aMessagePostsANotificationOpeningTheIntro() throws Exception {
        Host.install();
        push("message", "message", "New sales today");
        NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The message is expected to be posted under notification id 0.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals(R.drawable.icon, n.icon);
        assertEquals("New sales today", n.tickerText.toString());
        assertEquals(Host.app().getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New sales today", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent must be an activity PendingIntent, so tapping the notification opens
        // IntroAt.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        assertEquals(IntroAt.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void theWeChatBroadcastRegistersTheApp() throws Exception {
        // The id is cleared first, so the assertion shows that this broadcast itself performed the
        // registration.
        IWXAPI.registeredAppId = null;
        Host.app().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        Host.run(50);
        assertEquals("WECHAT_APP_ID", IWXAPI.registeredAppId);
    }
}
