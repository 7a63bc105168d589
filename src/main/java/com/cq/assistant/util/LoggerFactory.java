package com.cq.assistant.util;

import com.cq.assistant.common.AppConfig;

/**
 * Hands out one lazily created shared Logger and resets its tag to the configured tag on every
 * call, which overwrites any tag set earlier through setTag.
 */
public class LoggerFactory {
	
	private static final String tag = AppConfig.logTag;

	private static Logger logger = null;

	public static Logger getLogger() {
		if(logger == null){
			logger = new Logger();
		}
		
		logger.setTag(tag);
		
		return logger;
	}

}
