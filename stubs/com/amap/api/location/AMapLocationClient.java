// Plain stand-in for the AMap positioning service: it hands on Android's last known location.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

	private Context context;
	private AMapLocationListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	public AMapLocationClient(Context context) {
		this.context = context;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
	}

	/**
	 * Calls the listener on the main thread with the network's last known location, else the GPS's;
	 * with neither, a failed fix at 0,0.
	 */
	public void startLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		try {
			last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (last == null) {
				last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		final AMapLocation location = new AMapLocation(last != null ? last : new Location("lbs"));
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onLocationChanged(location);
			}
		});
	}

	public void stopLocation() {
		handler.removeCallbacksAndMessages(null);
	}

	public void onDestroy() {
		listener = null;
	}
}
