// Plain stand-in for the Baidu ad service's start-up: there is nothing to start.
package com.baidu.mobads;

import android.content.Context;

public class BaiduManager {

	public static void init(Context context) {
	}
}
