/*
 * Exit confirmation for the main screen: the second button moves the task to the background and
 * finishes the main activity.
 */
package kr.co.zendenor.koreashopping;

import kr.co.zendenor.koreashopping.dialog.PopupCallback;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

/**
 *	종료 Dialog 확인버튼
 */
final class MainExitCallback extends PopupCallback {
	private MainAt main;

	MainExitCallback(MainAt main) {
		this.main = main;
	}

	@Override
	public final void onSecondButton(PopupDialog dialog) {
		super.onSecondButton(dialog);
		// Passing true moves the task back even when main is not the task's root activity.
		main.moveTaskToBack(true);
		main.finish();
	}
}
