/*
 * Thin wrapper around android.util.Log that writes info and error messages under a tag, prefixed
 * with the calling thread id, source file and line. The level threshold and verbose switch are
 * static and shared by all instances. The verbose variants forward to info and error only when the
 * verbose switch is on.
 */
package com.cq.assistant.util;

import android.util.Log;

import com.cq.assistant.common.AppConfig;

public  class Logger {
	public Logger(){		
	}
	
	public Logger(String tag){
		this.tag = tag;
	}
	
	/**
	 * Field initializers run before a constructor body, so Logger(tag) overrides this default.
	 */
	private String tag = AppConfig.logTag;
	
	/**
	 * Log.VERBOSE is 2, INFO 4 and ERROR 6, so with the default VERBOSE threshold both info and
	 * error pass.
	 */
	public static int logLevel = AppConfig.logLevel;
	public static boolean verbose = AppConfig.verboseEnabled;
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	/** 取得调用信息 */
	private String getCallerInfo() 
	{
		StackTraceElement[] sts = java.lang.Thread.currentThread().getStackTrace();
		if (sts == null) {
		    return null;
		}
		
		for (StackTraceElement st : sts) {
			if (st.isNativeMethod()) {
		        continue;
		    }
		    
			if (st.getClassName().equals(java.lang.Thread.class.getName())) {
		        continue;
		    }
		    
			if (st.getClassName().equals(getClass().getName())) {
		        continue;
		    }
		    
			return "[" + Thread.currentThread().getId() + ": " + st.getFileName() + ":" + st.getLineNumber() + "]";
		}
		
		return null;
	}
	
	/**
	 * info log
	 * @param str
	 */
	public void info(Object str){
		// With no caller info, str.toString() is called, so str must be non-null; in the other
		// branch a null str is printed as the text null.
		if(logLevel<=Log.INFO){
			String callerInfo = getCallerInfo();
			   if (callerInfo == null) {
			    	Log.i(tag, str.toString());
			    }
			    else {			    	
			    	Log.i(tag, callerInfo + " - " + str);
			    }	
		}
	}
	
	/**
	 * verbose log
	 * @param str
	 */
	public void verbose(Object str){
		// verbose is read here on every call, but it only changes if code assigns Logger.verbose
		// directly.
		if(verbose){
			info(str);
		}
	}
	
	/**
	 * error log
	 * @param str
	 */
	public void error(Object str){
		if(logLevel<=Log.ERROR){
			String callerInfo = getCallerInfo();
			   if (callerInfo == null) {
			    	Log.e(tag, str.toString());
			    }
			    else {			    	
			    	Log.e(tag, callerInfo + " - " + str);
			    }	
		}
	}
	
	/**
	 * error verbose log
	 * @param str
	 */
	public void errorVerbose(Object str){
		if(verbose){
			error(str);
		}
	}

}
