/*
 * Starts the loading dialog's frame animation; LoadingDialog posts it to the image view so the
 * start happens after show has returned.
 */
package kr.co.zendenor.koreashopping.dialog;

final class LoadingAnimationStarter implements Runnable {
	private LoadingDialog dialog;

	LoadingAnimationStarter(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.frameAnimation.start();
	}
}
