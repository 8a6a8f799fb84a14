/*
 * Title bar listener for ShopListAt whose secondary button reloads the list with the user's
 * position. It shows a loading indicator and stores the Analytics instance as the activity's
 * locationManager. It then either asks the user to turn on location, or, when GPS is enabled,
 * schedules ShopListCoordinateAppender.
 */
package kr.co.zendenor.koreashopping.act;

import android.os.Handler;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;
import kr.co.zendenor.koreashopping.dialog.TitleBarActionListener;
import kr.co.zendenor.koreashopping.api.Analytics;
import kr.co.zendenor.koreashopping.api.AppUtil;

final class ShopListLocationCheck extends TitleBarActionListener {
	
	/**
	 * Package-private, so LocationSettingsListener and ShopListCoordinateAppender reach the
	 * activity through this task.
	 */
	final ShopListAt activity;
	
	ShopListLocationCheck(ShopListAt activity) {
		super();
		this.activity = activity;
	}
	
	@Override
    public final void onSecondaryClick() {
	    
		try
		{
			AppUtil.showLoading(activity);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	    
	    
	    // 위치 정보 파악
        activity.locationManager = Analytics.getInstance(activity);
        boolean locationYn = activity.locationManager.isGpsEnabled();
        if (!locationYn) {
           	LocationSettingsListener locationSettingsListener = new LocationSettingsListener(ShopListLocationCheck.this);
            PopupDialog.createTwoButtonPopup(activity, 2, 2, 
            		activity.getString(R.string.txt_load_locationinfo),
            		activity.getString(R.string.cancel),
            		activity.getString(R.string.ok),
            		locationSettingsListener
            		);
            
            // The popup replaces the reload, so the loading indicator is dismissed here.
            AppUtil.dismissLoading();
        } 
        else 
        {
            Handler handler = new Handler();
            // Runs the appender after 2000 ms on the calling thread's looper. Coordinates still
            // zero at that point are left off the URL.
            handler.postDelayed(new ShopListCoordinateAppender(ShopListLocationCheck.this), 2000);
        }
	}
}
