/*
 * Main screen with a sliding menu frame holding MenuFragment and a content frame holding
 * MainFragment. onCreate sets up both frames, starts PushLanguageStatusLogger on a worker thread,
 * and syncs push tags once if a user seq is pending. It then drops expired coupons and prunes
 * bookmarks against AppState.brandItems. On the back key, the code first closes slidingMenu when
 * the menu is showing. Next it pops the fragment back stack if more than one entry is on it. Only
 * otherwise does it show the exit dialog.
 */
package kr.co.zendenor.koreashopping;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.CommonUtil;
import kr.co.zendenor.koreashopping.base.SlidingBaseActivity;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;
import kr.co.zendenor.koreashopping.fragment.sublist.MainFragment;
import kr.co.zendenor.koreashopping.menu.MenuFragment;
import kr.co.zendenor.koreashopping.model.Coupon;

public class MainAt extends SlidingBaseActivity {
	private SlidingMenu slidingMenu;
	private int backPressCount = 0;
	
	/**
	 * Shows the loading indicator, then hands user_seq to PushLanguageSaver on a worker thread so
	 * the network work stays off the UI thread.
	 */
	private void syncPushTags(String user_seq) {
		try {
			AppUtil.showLoading(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		new Thread(new PushLanguageSaver(this, user_seq)).start();
	}
	
	/* 만료일이 지난 쿠폰을 하나 삭제할 때마다 목록을 다시 읽어 검사 */
	private void dropInvalidItems() {
		// After every match, the item is passed to CommonUtil.deleteCoupon(1, coupons, i) and the list is
		// fetched again from CommonUtil.loadAllCoupons() before scanning restarts. The method returns only
		// after an empty list or a full pass with no match.
		reload: for (;;) {
			ArrayList coupons = CommonUtil.loadAllCoupons();

			if (coupons == null || coupons.size() <= 0) {
				return;
			}

			for (int i = 0; i < coupons.size(); ++i) {
				Coupon dbCurCoupon = (Coupon) coupons.get(i);
				
				// A non-empty use date takes priority. The end date is checked only when the
				// use date is null or empty. For example, use date "" with an end date that
				// isNearExpiry accepts is dropped.
				if (dbCurCoupon.getCouponUseDate() != null) {
					if (!dbCurCoupon.getCouponUseDate().equals("")) {
						if (AppUtil.isNearExpiry(dbCurCoupon.getCouponUseDate())) {
							CommonUtil.deleteCoupon(1, coupons, i);
							continue reload;
						}
					} else if (dbCurCoupon.getCouponEndDate() != null && !dbCurCoupon.getCouponEndDate().equals("")
							&& AppUtil.isNearExpiry(dbCurCoupon.getCouponEndDate())) {
						CommonUtil.deleteCoupon(1, coupons, i);
						continue reload;
					}
				} else {
					if (dbCurCoupon.getCouponEndDate() != null && !dbCurCoupon.getCouponEndDate().equals("")
							&& AppUtil.isNearExpiry(dbCurCoupon.getCouponEndDate())) {
						CommonUtil.deleteCoupon(1, coupons, i);
						continue reload;
					}
				}
			}
			return;
		}
	}
	
	public final void toggleMenu() {
		if (!slidingMenu.isMenuShowing()) {
			slidingMenu.showMenu();
		}
	}
	
	@Override
	public void onBackPressed() {
		try {
			MainExitCallback callback = new MainExitCallback(this);
			
			// The count is only logged here and reset to 0 in onResume; it does not change whether
			// the dialog appears.
			++backPressCount;
			Log.i("Back count", "" + backPressCount);
			
			Dialog dialog = PopupDialog.createTwoButtonPopup(this,
					2, 2,
					this.getString(R.string.txt_exit), this.getString(R.string.cancel), this.getString(R.string.ok), callback);
			// The dialog can only be closed by its buttons, whose choice is handled by
			// MainExitCallback.
			dialog.setCancelable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = getSlidingMenu();
		
		setBehindContentView(R.layout.frame_menu);

        getSupportFragmentManager()
        	.beginTransaction()
        	.replace(R.id.menu_frame, new MenuFragment())
        	.commit();
        
        setContentView(R.layout.frame_content);
        
        // 좌측 메뉴
        if (slidingMenu.isMenuShowing()) {
        	slidingMenu.showContent(true);
        }
        
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Looking up the tag avoids adding a second MainFragment when one already exists. Only the
        // else branch places a new one in content_frame and records it on the back stack under the
        // same name.
        MainFragment fragment = (MainFragment)fragmentManager.findFragmentByTag("MainFragment");

        if (fragment != null) {
        	fragmentManager.popBackStack("MainFragment", 0);

        } else {
        	fragmentTransaction.replace(R.id.content_frame, new MainFragment(),
        			"MainFragment");
        	fragmentTransaction.addToBackStack("MainFragment");
        }
		fragmentTransaction.commit();

        new Thread(new PushLanguageStatusLogger(this)).start();
		
		// An empty user seq means nothing is pending. Clearing it after the sync makes the sync
		// run only once per stored value.
		if (!AppState.getUseSeq(this).equals("")) {
			syncPushTags(AppState.getUseSeq(this));
			AppState.setUseSeq(this, "");
		}

		// 만료된 쿠폰 삭제
		dropInvalidItems();
		
		AppState.pruneBookmarks(this, AppState.brandItems);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.showContent(true);
				return false;
			} else {
				FragmentManager fragmentManager = getSupportFragmentManager();
	
				// MainFragment itself occupies the first back-stack entry, so more than one entry
				// means a screen sits on top of it and can be popped.
				if (fragmentManager.getBackStackEntryCount() > 1) {
					fragmentManager.popBackStack();
					return false;
				} else {
					onBackPressed();
				}
			}
			return true;
		}

		// Other keys take the default Activity key handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		backPressCount = 0;
	}
}
