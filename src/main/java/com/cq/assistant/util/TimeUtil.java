package com.cq.assistant.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/**
	 * The local date and hour, such as "2016-02-01 09": the weather is fetched at most once per
	 * value.
	 */
	public static String getDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH").format(new Date());
	}
}
