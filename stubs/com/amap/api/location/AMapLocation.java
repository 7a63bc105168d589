// Stand-in for the AMap positioning service's fix: a plain android.location.Location.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
	}
}
