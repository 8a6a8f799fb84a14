/*
 * Loads the next page of a BrandManageAt list after a one-second pause, with a loading indicator
 * shown around the work. onPreExecute shows the indicator. doInBackground raises the manager's
 * page and calls appendNextPage. onPostExecute or onCancelled then hides the indicator and clears
 * the manager's loading flag, and only onPostExecute refreshes the adapter.
 */
package kr.co.zendenor.koreashopping.act.bookmark;

import android.os.AsyncTask;

import kr.co.zendenor.koreashopping.api.AppUtil;

final class RefreshTask extends AsyncTask {

	private BrandManageAt manager;

	private RefreshTask(BrandManageAt manager) {
		this.manager = manager;
	}

	RefreshTask(BrandManageAt manager, byte unused) {
		this(manager);
	}

	private Void refreshLoop() {
		// A task cancelled before its work starts skips both the pause and the page increment.
		if (!isCancelled()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			this.manager.page++;
			this.manager.appendNextPage();
		}
		return null;
	}

	protected final Object doInBackground(Object... params) {
		return refreshLoop();
	}

	protected final void onCancelled() {
		this.manager.loading = false;
		AppUtil.dismissLoading();
	}

	protected final void onPostExecute(Object result) {
		Void voidResult = (Void) result;
		this.manager.brandAdapter.notifyDataSetChanged();
		this.manager.loading = false;
		AppUtil.dismissLoading();
		super.onPostExecute(voidResult);
	}

	protected final void onPreExecute() {
		super.onPreExecute();

		try {
			AppUtil.showLoading(this.manager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
