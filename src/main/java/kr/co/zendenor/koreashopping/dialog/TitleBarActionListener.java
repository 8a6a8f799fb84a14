/*
 * Empty default handlers that the title bar calls: primary for its right button and secondary for
 * its second right button.
 */
package kr.co.zendenor.koreashopping.dialog;

public class TitleBarActionListener {
	public void onSecondaryClick() {
	}
	public void onPrimaryClick() {
	}
}
