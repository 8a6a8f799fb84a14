/*
 * Polling task for ShopListAt. With both coordinates non-zero it appends longitude and latitude to
 * webUrl and loads it. With GPS disabled it loads webUrl unchanged. Otherwise it reposts itself on
 * the activity's handler every 1000 ms.
 */
package kr.co.zendenor.koreashopping.act;

final class ShopListLocationUpdater implements Runnable {
	
	private ShopListAt activity;
	
	ShopListLocationUpdater(ShopListAt activity) {
		this.activity = activity;
	}
	
	@Override
    public final void run() {
        
    	// 위치정보 수집
        try {
	        
        	if(activity.locationManager.getLatitude() != 0 && activity.locationManager.getLongitude() != 0)
        	{
        		// Appends to the current webUrl without resetting it from the intent first.
        		activity.webUrl += "&lngit=" + activity.locationManager.getLongitude();
 			    activity.webUrl += "&latit=" + activity.locationManager.getLatitude();
 			    activity.loadWebUrl(activity.webUrl);
        	}
        	else if (!activity.locationManager.isGpsEnabled())
        	{
        		activity.loadWebUrl(activity.webUrl);
        	}
        	else
        	{
        		activity.handler.postDelayed(this, 1000);
        	}
		    
        } catch(Exception e) {
	 			e.printStackTrace();
		}
    }
}
