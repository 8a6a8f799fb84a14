package kr.co.zendenor.koreashopping.menu;

import android.content.Intent;

import kr.co.zendenor.koreashopping.IntroAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.dialog.PopupCallback;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

final class TraditionalLangDialogListener extends PopupCallback {
	
	private MenuFragment menuFragment;
	
	 TraditionalLangDialogListener(MenuFragment menuFragment){
		 
		 this.menuFragment = menuFragment;
		 
	 }
	
	
	@Override
	public final void onRightButton(PopupDialog dialog){
		
		super.onRightButton(dialog);
		
		AppState.setLanguage(menuFragment.c(), 3);
		AppUtil.prepareRestart(menuFragment.c());
		
		Intent intent = new Intent(menuFragment.mainActivity, IntroAt.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		menuFragment.mainActivity.startActivity(intent);
		menuFragment.mainActivity.finish();
		
	}

}
