/*
 * Splash screen that stores display metrics and the language, picks a language-specific
 * background, then runs a chain of loads before navigating on. When the network check passes,
 * LoadListTask fetches a list on a worker thread and posts it to introHandler as message 1.
 * IntroHandler calls loadBrandList on message 1, loadSaleList on message 2 and handleDeepLink on
 * message 3, so each step starts only after the previous one has reported. handleDeepLink copies
 * seq values from the launch URI into AppState.cache and runs IntroNavigator 1.5 seconds later.
 * Without network, a first run goes to NetworkErrorAt and later runs get a retry/offline dialog.
 */
package kr.co.zendenor.koreashopping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.baidu.android.pushservice.PushManager;

import java.util.HashMap;

import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.api.CommonUtil;
import kr.co.zendenor.koreashopping.api2.AppConfig;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

public class IntroAt extends Activity {

    /**
     * Created on the main thread with the activity, so the worker tasks' results are handled on
     * the UI thread.
     */
    Handler introHandler = new IntroHandler(this);

    /* 네트워크가 없을 때 첫 시작이면 오류 화면, 아니면 다이얼로그 */
    public final void checkNetworkAndStart() {
        if (!CommonUtil.isNetworkAvailable(this)) {

            // On a first run there is no stored data to fall back on, so the full error screen
            // replaces the intro. Later runs may choose the offline mode offered by the dialog.
            if (AppState.isFirstRun(this)) {
                Intent intent = new Intent(this, NetworkErrorAt.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Type 0 makes back on NetworkErrorAt ask whether to exit rather than simply
                // finish.
                intent.putExtra("type", 0);
                startActivity(intent);
                finish();
            } else {
                showNetworkErrorDialog();
            }
        } else {
            new Thread(new LoadListTask(this)).start();
        }
    }

    public final void loadBrandList() {
        new Thread(new CategoryLoader(this)).start();
    }

    public final void loadSaleList() {
        new Thread(new ItemLoader(this)).start();
    }

    // 네트워크 상태가 비어 있을때 표시되는 다이얼로그
    public final void showNetworkErrorDialog() {
        IntroPopupCallback callback = new IntroPopupCallback(this);
        Dialog dialog = PopupDialog.createTwoButtonPopup(this,
                2,
                2,
                this.getString(R.string.txt_network_error_1),
                this.getString(R.string.txt_network_retry),
                this.getString(R.string.txt_mode_offline),
                callback);
        // Not cancelable, so the dialog only closes through one of its two buttons, handled by
        // IntroPopupCallback.
        dialog.setCancelable(false);
    }

    // 다이렉트로 접속시 값을 넘기는 함수
    public final void handleDeepLink() {
        try {
            if (getIntent() != null) {
                Uri receivedata = getIntent().getData();

                if (receivedata != null) {
                    Log.d("fromWeb-receivedata", receivedata.toString());
                    // A fresh map each time a URI arrives, so values from an earlier link never
                    // carry over. getQueryParameter yields null for a missing key, so entries may
                    // hold null.
                    AppState.cache = new HashMap<String, String>();

                    try {
                        AppState.cache.put("brand_seq", receivedata.getQueryParameter("brand_seq"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        AppState.cache.put("sale_seq", receivedata.getQueryParameter("sale_seq"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The detail URL is built only when sale_seq came in. For example,
                        // sale_seq=42 with Language.current 3 gives saleDetailUrl +
                        // "sale_seq=42&lang_seq=3".
                        if (AppState.cache.get("sale_seq") != null) {
                            AppState.cache.put("url", AppConfig.saleDetailUrl + "sale_seq=" + AppState.cache.get("sale_seq") + "&lang_seq=" + Language.current);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs whether or not a URI was present and even if parsing threw, so navigation always
        // follows the last load step.
        new Handler().postDelayed(new IntroNavigator(this), 1500);
    }

    private LinearLayout introLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_intro);
        introLayout = (LinearLayout)findViewById(R.id.llIntro);
        // screenWidth, screenHeight and densityDpi receive the screen's metrics,
        // and scaleFactor receives the density scale.
        AppState.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppState.screenHeight = getResources().getDisplayMetrics().heightPixels;
        AppState.densityDpi = getResources().getDisplayMetrics().densityDpi;
        AppState.scaleFactor = getResources().getDisplayMetrics().density;

        // A stored language of 0 means none has been chosen yet, so one is saved from the device
        // locale before applyLanguage reads it.
        if (AppState.getLanguage(this) == 0) {
            AppUtil.saveLanguageFromLocale(this);
        }

        AppUtil.applyLanguage(this);

        // Only language seqs 2, 3 and 5 have their own intro images; any other value keeps the
        // layout's default background.
        switch(Language.current) {
        case 2:
            introLayout.setBackgroundResource(R.drawable.intro_01);
            break;
        case 3:
            introLayout.setBackgroundResource(R.drawable.intro_02);
            break;
        case 5:
            introLayout.setBackgroundResource(R.drawable.intro_03);
            break;
        default:
            break;
        }

        checkNetworkAndStart();
        // Passes the manifest value that Language.getMetaString returns for "api_key".
        PushManager.startWork(getApplicationContext(), 0, Language.getMetaString(this, "api_key"));
        PushManager.enableLbs(getApplicationContext());
    }
}
