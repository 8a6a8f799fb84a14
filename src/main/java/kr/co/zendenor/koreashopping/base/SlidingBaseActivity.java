/*
 * Base activity that sends the user back to the intro screen after a return from the background.
 * onUserLeaveHint sets the static wasInBackground flag, and onResume opens IntroAt when that flag
 * is set. If AppState.sharing was raised, onResume instead clears both flags and resumes normally.
 */
package kr.co.zendenor.koreashopping.base;

import android.os.Bundle;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import kr.co.zendenor.koreashopping.IntroAt;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;

public class SlidingBaseActivity extends SlidingFragmentActivity {

    /**
     * Static, so every activity built on this class shares it, and each new activity's onCreate
     * resets it.
     */
    public static boolean wasInBackground = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wasInBackground = false;

        // If this setup fails, the error is printed and creation goes on.
        try {
            SlidingMenu menu = getSlidingMenu();
            menu.setMode(0);
            menu.setShadowWidthRes(R.dimen.shadow_width);
            menu.setShadowDrawable(R.drawable.shadow);
            menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            menu.setFadeDegree(0.35f);
            menu.setTouchModeAbove(2);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppState.sharing) {
            if (wasInBackground) {
                AppUtil.openActivity(this, IntroAt.class, true);
            }
        } else {
            AppState.sharing = false;
            wasInBackground = false;
        }
    }

    @Override
    protected void onUserLeaveHint() {
        wasInBackground = true;
        super.onUserLeaveHint();
    }
}
