/*
 * Parses date strings with a given pattern into a Date or into epoch milliseconds. A new
 * SimpleDateFormat is built on each call, so no formatter state is shared between calls. Parse
 * failures surface as ParseException.
 */
package com.zenlero.gxcx.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static Date parseDate(String source, String pattern) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.parse(source);
    }

    public static long parseMillis(String source, String pattern) throws ParseException {
        Date date = parseDate(source, pattern);
        return date == null ? 0 : toMillis(date);
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

}
