package kr.co.zendenor.koreashopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kr.co.zendenor.koreashopping.api.Analytics;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.api.CommonUtil;
import kr.co.zendenor.koreashopping.base.SlidingBaseActivity;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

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

    /**
     * Clears the static state that outlives a test in the process (the deep-link cache, the share and
     * background flags, the language, the location tracker) and the stand-in server's received
     * requests; each test class's @Before calls it.
     */
    public static void reset() {
        AppState.cache = null;
        AppState.sharing = false;
        SlidingBaseActivity.wasInBackground = false;
        Language.current = 5;
        ReflectionHelpers.setStaticField(Analytics.class, "instance", null);
        StandInShopServer.clearReceived();
    }

    /** Launches the manifest's launcher activity, as the home screen does. */
    public static Activity launch() throws Exception {
        install();
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open(intent);
    }

    /** A later run: marks the first run done, launches and follows IntroAt to MainAt. */
    public static MainAt launchToMain() throws Exception {
        AppState.markFirstRunDone(app(), true);
        launch();
        return (MainAt) follow();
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

    /** Runs the main looper until the condition holds, for at most twenty seconds of real time. */
    public static boolean runUntil(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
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

    /** Runs until the app starts an activity; its intent, or null if none is started. */
    public static Intent started() {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Runs until the app starts an activity and opens it; null if none is started. */
    public static Activity follow() throws Exception {
        Intent next = started();
        return next == null ? null : open(next);
    }

    /** Runs until the stand-in server has a request for the api; the first one, or null. */
    public static Map<String, String> firstReceived(String api) {
        runUntil(() -> !StandInShopServer.received(api).isEmpty());
        List<Map<String, String>> all = StandInShopServer.received(api);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Turns the device's connectivity on (Wi-Fi) or off, as its settings do. */
    public static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, on, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(on ? wifi : null);
    }

    /** Turns the device's location and its providers on or off, with the given last GPS fix (or none). */
    public static void location(boolean on, Location fix) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(on);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** A GPS fix at the given place. */
    public static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }

    /** The popup the app shows last, or null. */
    public static PopupDialog popup() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof PopupDialog && shown.get(i).isShowing()) {
                return (PopupDialog) shown.get(i);
            }
        }
        return null;
    }

    /** The last popup's title and message as "title|message", a hidden part empty; null with no popup. */
    public static String popupText() {
        PopupDialog d = popup();
        if (d == null) {
            return null;
        }
        TextView title = d.findViewById(R.id.popup_title);
        TextView content = d.findViewById(R.id.popup_content);
        return (title.getVisibility() == View.VISIBLE ? title.getText() : "") + "|"
                + (content.getVisibility() == View.VISIBLE ? content.getText() : "");
    }

    /** Runs until a popup shows, taps its button (R.id.popup_btn_1 or _2) and lets the app act on it. */
    public static void clickPopup(int button) {
        runUntil(() -> popup() != null);
        popup().findViewById(button).performClick();
        run(100);
    }

    /** The activity's web view (R.id.wvBase). */
    public static WebView web(Activity activity) {
        return activity.findViewById(R.id.wvBase);
    }

    /** Plays the page's part: hands the link to the app's WebViewClient; true when the app takes it. */
    public static boolean page(WebView web, String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** Whether the view's drawable is the given resource's. */
    public static boolean same(View view, Drawable drawable, int resId) {
        return drawable.getConstantState().equals(view.getContext().getDrawable(resId).getConstantState());
    }

    /** The date offset days from today, as coupons write it (yy.MM.dd). */
    public static String days(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yy.MM.dd").format(c.getTime());
    }

    /** Stores a downloaded coupon (appended) with its list image on the stand-in server. */
    public static void storeCoupon(int seq, String title, String end, String used) throws Exception {
        CommonUtil.saveCoupon(new JSONObject().put("coupon_seq", seq).put("coupon_title", title)
                .put("coupon_begin_date", "20.01.01").put("coupon_end_date", end).put("coupon_use_date", used)
                .put("use_seq", 1000 + seq).put("brand_name", "B").put("coupon_list_img_url",
                        System.getProperty("shop.baseUrl", "http://127.0.0.1:18080/") + "shoppingApp/upload/coupon" + seq + "_list.png")
                .put("flag", true), 1);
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
