// Stand-in for the AMap positioning service's options; the stand-in client uses none of them.
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Battery_Saving
	}

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		return this;
	}
}
