// Plain stand-in for the Baidu ad service's settings: it keeps nothing.
package com.baidu.mobads;

public class AdSettings {

	public static void setKey(String[] keys) {
	}
}
