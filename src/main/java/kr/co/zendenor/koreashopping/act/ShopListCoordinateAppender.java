/*
 * Delayed task that rebuilds the shop list URL from the web_url intent extra and passes it to
 * loadWebUrl. Longitude and latitude from the activity's location manager are appended only when
 * both are non-zero, and exceptions are only printed.
 */
package kr.co.zendenor.koreashopping.act;

final class ShopListCoordinateAppender implements Runnable {
	
	private ShopListLocationCheck task;
	
	ShopListCoordinateAppender(ShopListLocationCheck task) {
		this.task = task;
	}
	
	@Override
    public final void run() {
        
    	// 위치정보 수집
        try {
	        
        	// Reset from the extra on each run, so repeated runs do not pile up coordinates.
        	task.activity.webUrl = task.activity.getIntent().getStringExtra("web_url");
        	if(task.activity.locationManager.getLatitude() != 0 && task.activity.locationManager.getLongitude() != 0)
        	{
        		task.activity.webUrl += "&lngit=" + task.activity.locationManager.getLongitude();
 			    task.activity.webUrl += "&latit=" + task.activity.locationManager.getLatitude();
        	}
        	
        	task.activity.loadWebUrl(task.activity.webUrl);
		    
        } catch(Exception e) {
	 			e.printStackTrace();
		}
    }
}
