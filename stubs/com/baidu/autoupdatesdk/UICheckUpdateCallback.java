// Stand-in for the Baidu auto-update service's callback.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
	void onCheckComplete();
}
