// Plain stand-in for the Baidu ad service's shutdown: there is nothing to release.
package com.baidu.mobads.production;

public class BaiduXAdSDKContext {

	public static void exit() {
	}
}
