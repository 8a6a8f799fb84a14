/*
 * Popup callback that ShopListLocationCheck passes to its location popup. Pressing the second
 * button opens the system location source settings from the task's activity. Other buttons keep
 * PopupCallback's behavior.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.Intent;
import android.provider.Settings;

import kr.co.zendenor.koreashopping.dialog.PopupCallback;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

final class LocationSettingsListener extends PopupCallback {
	
	private ShopListLocationCheck task;
	
	LocationSettingsListener(ShopListLocationCheck task) {
		super();
		this.task = task;
	}
	
	@Override
    public final void onSecondButton(PopupDialog dialog) {
        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        task.activity.startActivity(i);
    }
}
