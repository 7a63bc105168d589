/*
 * Process-wide static settings. Logger copies logLevel and verboseEnabled, and LoggerFactory
 * copies logTag, into static fields when those classes load, so changing these values afterwards
 * does not reach them.
 */
package com.cq.assistant.common;

import android.util.Log;

public class AppConfig {

	public static final Boolean DEBUG = false;// 是否开启debbug		

	public static boolean verboseEnabled = false;// verbose输出日志	
	// 是否开启详细日志
	public static boolean traceEnabled = false;

	// 是否可以收发异常报告
	public static boolean crashReportEnabled = false;

	// AppKey
	public static String appKey = "YOUR_APP_KEY";

	// appid
	public static String appId = "YOUR_APP_ID";

	
	// 日志TAG
	public static String logTag = "VHealth";

	// 日志级别	
	public static int logLevel = Log.VERBOSE;
}
