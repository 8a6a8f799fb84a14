/*
 * Handles the bookmark confirmation dialog that BrandAt shows. The checkbox state is kept on the
 * activity. The second button saves the not-show-again choice, flips the bookmark, updates the
 * heart icon and broadcasts refresh actions to other screens.
 */
package kr.co.zendenor.koreashopping.act.brand;

import android.content.Intent;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.dialog.PopupCallback;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

final class BookmarkDialogCallback extends PopupCallback
{
  private BrandAt owner;

  BookmarkDialogCallback(BrandAt activity)
  {
    this.owner = activity;
  }

	public final void onCheckChanged(boolean bNotShow) {
		// Stored on the activity, where onSecondButton reads it back.
		this.owner.pendingBookmark = bNotShow;
	}

	public final void onSecondButton(PopupDialog dialog) {
		super.onSecondButton(dialog);
		// Only a checked box is saved, so leaving it unchecked never clears a choice stored
		// earlier.
		if (this.owner.pendingBookmark) {
			AppState.setNotShowAgain(this.owner, this.owner.pendingBookmark);
		}
		AppState.toggleBookmark(this.owner, Integer.toString(this.owner.brandSeq));
		// The heart icon follows the local flag, which is flipped after the stored bookmark has
		// been toggled.
		if (this.owner.bookmarked) {
			this.owner.bookmarked = false;
			this.owner.heartButton.setBackgroundResource(R.drawable.btn_heart_brand);
		} else {
			this.owner.bookmarked = true;
			this.owner.heartButton.setBackgroundResource(R.drawable.btn_heart_brand_on);
		}
		// Three broadcasts go out: the first two carry the tabType extra from BrandAt's own
		// launching intent, and the last carries no extra.
		Intent intent = new Intent(
				"kr.co.zendenor.koreashopping.fragment.main.FragmentSubListItem.action.REFRESH");
		intent.putExtra("tabType",
				this.owner.getIntent().getStringExtra("tabType"));
		this.owner.sendBroadcast(intent);
		intent = new Intent(
				"kr.co.zendenor.koreashopping.fragment.main.FragmentMain.bookmark.REFRESH");
		intent.putExtra("tabType",
				this.owner.getIntent().getStringExtra("tabType"));
		this.owner.sendBroadcast(intent);

		intent = new Intent(
				"kr.co.zendenor.koreashopping.fragment.main.MenuFragment.bookmark.REFRESH");
		this.owner.sendBroadcast(intent);

	}


}
