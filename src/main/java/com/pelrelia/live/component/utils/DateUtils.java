/*
 * Formats a second count as mm:ss or hh:mm:ss, and treats a negative count as zero.
 */
package com.pelrelia.live.component.utils;

import java.util.Locale;

public class DateUtils {

	public static String convertTimeFormat(long second, boolean needShowHour) {
		if (second < 0) {
			second = 0;
		}
		long hh = second / 3600;
		long mm = second % 3600 / 60;
		long ss = second % 60;
		String strTemp;
		// Hours show when they are nonzero or when needShowHour is set. For example, 3725 gives
		// 01:02:05, and 125 without needShowHour gives 02:05.
		if (0 == hh && !needShowHour) {
			strTemp = String.format(Locale.getDefault(), "%02d:%02d", mm, ss);
		} else {
			strTemp = String.format(Locale.getDefault(), "%02d:%02d:%02d", hh, mm, ss);
		}
		return strTemp;
	}
}
