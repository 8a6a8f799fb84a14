/*
 * Retry button for the network error screen; a click does nothing until a network connection is
 * available.
 */
package kr.co.zendenor.koreashopping;

import android.view.View;

import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.CommonUtil;

/**
 *	네트워크 다시시작 버튼 리스너
 */
final class NetworkRetryListener implements View.OnClickListener {
	private NetworkErrorAt activity;

	NetworkRetryListener(NetworkErrorAt activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(CommonUtil.isNetworkAvailable(activity)) {
			// errorType 0 restarts from the intro screen, and 1 finishes this screen to return to
			// the previous one; any other value leaves the screen as it is.
			switch(activity.errorType) {
				case 0:
					AppUtil.openActivity(activity, IntroAt.class, true);
					break;
				case 1:
					activity.finish();
					break;
			}
		}
	}
}
