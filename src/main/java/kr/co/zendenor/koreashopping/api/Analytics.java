/*
 * Keeps one shared instance that tracks the device's latest position from GPS and network location
 * updates and exposes it as a latitude and a longitude. The constructor registers the instance for
 * updates and seeds the position from the last known fix of the GPS, network or passive provider,
 * tried in that order. onLocationChanged replaces the stored location and updateCoordinates copies
 * its coordinates, so readers always see the newest fix. stop unregisters the instance and clears
 * it, so the next getInstance call builds and registers a fresh one.
 */
package kr.co.zendenor.koreashopping.api;

import android.content.Context;
import android.location.Geocoder;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Analytics implements GpsStatus.Listener, LocationListener {
	private static final String TAG = Analytics.class.getSimpleName();
	/**
	 * Created lazily by getInstance and reset to null by stop.
	 */
	private static Analytics instance = null;
	
    private Context context;
    private Boolean gpsEnabled;
    /**
     * Stay 0 until some location is known, because updateCoordinates leaves the previous values
     * alone when lastLocation is null.
     */
    private double latitude = 0;
    private double longitude = 0;
    private Location lastLocation = null;
    private LocationManager locationManager;
    
	private List listeners = new ArrayList();
	
	private Analytics(Context context) {
		
		this.context = context;
		
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);

		listeners.add(this);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		locationManager.addGpsStatusListener(this);
        
		locationManager =
                (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        locationManager.requestLocationUpdates(
        		LocationManager.GPS_PROVIDER, 0, 0, this);
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 1000, 0, this);
		Geocoder geocoder = new Geocoder(this.context, Locale.KOREA);
        // Read once here, then changed only by the provider enabled and disabled callbacks.
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        
        try {
        	Location gpsLocation = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			Location networkLocation = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			Location passiveLocation = locationManager
					.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

			// The first non-null fix wins. If all three are null, lastLocation stays null and the
			// coordinates stay 0.
			if (gpsLocation != null) {
				lastLocation = gpsLocation;
			} else if (networkLocation != null) {
				lastLocation = networkLocation;
			} else if (passiveLocation != null) {
				lastLocation = passiveLocation;
			}

			updateCoordinates();

		} catch (Exception e) {
			e.printStackTrace();
		}		
		
	}
	
	public static Analytics getInstance(Context context) {
		if (instance == null)
			instance = new Analytics(context);
		return instance;
	}
	
    private void updateCoordinates() {
    	if (lastLocation != null) {
    		latitude = lastLocation.getLatitude();
    		longitude = lastLocation.getLongitude();
    	}
	}
    
    public final void stop() {
		listeners.remove(this);
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if ( listeners.isEmpty() ) {
			locationManager.removeUpdates(this);
		}
    	
		this.locationManager.removeUpdates(this);
		this.locationManager.removeGpsStatusListener(this);
        instance = null;
    }
    
    public final boolean isGpsEnabled() {
        return gpsEnabled;
    }

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	@Override
	public void onGpsStatusChanged(int event) {
    
    	LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    	GpsStatus status = null;
    	
    	// Only satellite status events are handled. For those it counts every reported satellite
    	// and the ones used in the fix, then logs both numbers.
    	switch (event) {
        	case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
	    	    status = locationManager.getGpsStatus(null);
	    	    int satsCount = 0;
	    	    int inFixCount = 0;
	    	    Iterable<GpsSatellite> satellites = status.getSatellites();
	    	    Iterator<GpsSatellite> satI = satellites.iterator();
	    	    while(satI.hasNext()){
	    	        GpsSatellite satellite = satI.next();
	    	        if (satellite.usedInFix())
	    	            inFixCount++;
	    	        satsCount++;
	    	    }
	    	    Log.v(TAG, "Satellites [" + satsCount + "," + inFixCount +"]" );
	    	    break;
    	}
    	
	}
	
    @Override
	public void onLocationChanged(Location location) {
		lastLocation = location;
		updateCoordinates();
	}

	/**
	 * Called for each registered provider; only the GPS provider's changes move the flag.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		if (LocationManager.GPS_PROVIDER.equals(provider))
			gpsEnabled = false;
	}

	@Override
	public void onProviderEnabled(String provider) {
		if (LocationManager.GPS_PROVIDER.equals(provider))
			gpsEnabled = true;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.i("onStauts", "provider=" + provider + " status=" + status);
	}
}
