package com.ixvono.pbpm.util;

import java.util.Date;

/**
 * Date helpers of the workflow module.
 */
public class DateUtil {

	public static Date getCurrentDate() {
		return new Date();
	}
}
