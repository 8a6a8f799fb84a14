/*
 * Base for the app's plain screens. After any layout is set, it removes the typeface from every
 * TextView in the view tree and clears SlidingBaseActivity.wasInBackground. onUserLeaveHint sets
 * that flag. onResume reacts to it by finishing and reopening IntroAt, so a return from the
 * background restarts at the intro unless AppState.sharing was set first. The options menu is
 * suppressed by returning false.
 */
package kr.co.zendenor.koreashopping;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.base.SlidingBaseActivity;

public class BaseActivity extends Activity {
	/**
	 * view에 붙어 있는 모든 typeface를 제거
	 */
	private void resetFonts(ViewGroup target) {
		// Recurses into nested ViewGroups, so TextViews at any depth are reached.
		for (int pos = 0; pos < target.getChildCount(); ++pos) {
			View curView = target.getChildAt(pos);
			
			if (curView instanceof TextView) {
				((TextView)curView).setTypeface(null);
			} else if (curView instanceof ViewGroup) {
				resetFonts((ViewGroup)curView);
			}
		}
	}
	
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }
	
	@Override
	public void onResume() {
		super.onResume();
		
		// A set flag skips exactly one restart: both flags are cleared here, so the next
		// background trip restarts again.
		if (!AppState.sharing) {
	        if (SlidingBaseActivity.wasInBackground) {
				moveTaskToBack(true);
				finish();
		    	
				AppUtil.openActivity(this, IntroAt.class, true);
	        }
		} else {
        	AppState.sharing = false;
        	SlidingBaseActivity.wasInBackground = false;
        }
	}
	
	protected void onUserLeaveHint() {
		// 사용자가 앱을 떠날 때 호출
		SlidingBaseActivity.wasInBackground = true;
        super.onUserLeaveHint();
    }
	
	@Override
	public void setContentView(int layout) {
		super.setContentView(layout);
		
		// A screen that has just set its layout is not returning from the background, so the flag
		// is cleared before onResume checks it.
		SlidingBaseActivity.wasInBackground = false;

		com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		resetFonts((ViewGroup)findViewById(android.R.id.content));
		
	}
}
