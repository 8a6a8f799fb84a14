package kr.co.zendenor.koreashopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kr.co.zendenor.koreashopping.api.AppUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopserver.StandInShopServer;

/**
 * The host's part, as a device plays it: the stand-in server, the install-time permissions of the
 * manifest, the launcher intent, the main looper with the worker threads' results, and the
 * activities the app starts.
 */
public final class Host {
    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the stand-in server and grants what the manifest asks for, as an install does. Drops
     * the loading dialog an earlier test's screen left in AppUtil: its window went with that test.
     */
    public static void install() throws Exception {
        StandInShopServer.ensureStarted();
        Field loading = AppUtil.class.getDeclaredField("loadingDialog");
        loading.setAccessible(true);
        loading.set(null, null);
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app()).grantPermissions(info.requestedPermissions);
        }
    }

    /** Launches the manifest's launcher activity, as the home screen does. */
    public static Activity launch() throws Exception {
        install();
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open(intent);
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper for the given time, letting worker threads deliver their results. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            run(50);
        }
        return false;
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Runs until the app starts an activity and opens it; null if none is started. */
    public static Activity follow() throws Exception {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = nextStarted()) != null);
        return next[0] == null ? null : open(next[0]);
    }

    /** The texts the activity's window shows, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
