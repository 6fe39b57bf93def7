/*
 * Turns date text into a Date with a pattern, returning null on text that cannot be parsed.
 */
package com.ixnevex.assembly.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date text to Date. */
public class DateParse {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Parses text with pattern (null: yyyy-MM-dd HH:mm:ss); null when the text does not fit. */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // A new format per call means no shared state between threads. Locale.US keeps parsing
            // the same on every device. The format is lenient, so a month of 13 rolls into the
            // next year.
            return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
