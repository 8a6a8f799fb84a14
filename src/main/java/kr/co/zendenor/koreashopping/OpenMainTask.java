/*
 * Runnable posted by openMainDelayed that opens MainAt from the webview screen through
 * AppUtil.openActivity.
 */
package kr.co.zendenor.koreashopping;

import kr.co.zendenor.koreashopping.api.AppUtil;

final class OpenMainTask implements Runnable {
	private BaseWebviewAt owner;
	
	OpenMainTask(BaseWebviewAt owner) {
		this.owner = owner;
	}
	
	public final void run() {
		AppUtil.openActivity(owner, MainAt.class, true);
	}
}
