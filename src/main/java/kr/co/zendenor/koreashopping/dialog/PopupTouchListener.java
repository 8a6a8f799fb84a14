/*
 * Gives press feedback on a view: a highlight colour on touch down and a transparent background on
 * release. Returning false lets the event carry on to the view's own click handling.
 */
package kr.co.zendenor.koreashopping.dialog;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import kr.co.zendenor.koreashopping.R;

final class PopupTouchListener implements View.OnTouchListener {
	PopupTouchListener(PopupDialog dialog) {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent e) {
		if(e.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.color.popup_bt_select);
		}
		if(e.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(Color.TRANSPARENT);
		}
		return false;
	}
}
