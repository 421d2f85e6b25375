/*
 * Checks LatLonUtils' distance and duration text and DateUtils.parseMillis, each on fixed inputs
 * with one expected string or number per case.
 */
package com.zenlero.gxcx.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.ParseException;

/**
 * The ride's distance, duration and minutes as the home and journey screens show them.
 */
public class FormatTest {

    @Test
    public void distanceIsRoundedByRange() {
        // 97 shows as 90米 and 260 as 250米, so these are not rounded to the nearest ten, while 4
        // still shows as 10米.
        assertEquals("10米", LatLonUtils.formatDistance(4));
        assertEquals("90米", LatLonUtils.formatDistance(97));
        assertEquals("250米", LatLonUtils.formatDistance(260));
        assertEquals("1.5公里", LatLonUtils.formatDistance(1500));
        assertEquals("12公里", LatLonUtils.formatDistance(12345));
    }

    @Test
    public void durationInSecondsMinutesOrHours() {
        assertEquals("45秒", LatLonUtils.formatDuration(45));
        assertEquals("2分钟", LatLonUtils.formatDuration(150));
        // 3725 s is 1 h 2 min 5 s, and the text drops the 5 seconds once hours and minutes are
        // shown.
        assertEquals("1小时2分钟", LatLonUtils.formatDuration(3725));
    }

    @Test
    public void rideMinutesFromServerTimes() throws ParseException {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        long end = DateUtils.parseMillis("2026-12-10 08:31:10", pattern);
        long start = DateUtils.parseMillis("2026-12-10 08:00:00", pattern);
        // From 08:00:00 to 08:31:10 is 1870 s, and integer division to minutes drops the last 10
        // s, giving 31.
        assertEquals(31, (end - start) / 1000 / 60);
    }

    @Test(expected = ParseException.class)
    public void badTimeIsAParseError() throws ParseException {
        // An empty time must throw ParseException instead of returning a value.
        DateUtils.parseMillis("", "yyyy-MM-dd HH:mm:ss");
    }
}
