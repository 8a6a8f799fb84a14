/*
 * Empty default handlers for popup events, so a subclass overrides only the buttons or the check
 * change it cares about.
 */
package kr.co.zendenor.koreashopping.dialog;

public class PopupCallback {
	public void onFirstButton(PopupDialog popupDialog) {
	}
	public void onCheckChanged(boolean isChecked) {
	}
	public void onSecondButton(PopupDialog popupDialog) {
	}
}
