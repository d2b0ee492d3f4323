package com.zenbefen.android.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions of the dates that the server sends.
 */
public class DataConvertUtil {

    /**
     * The time, read in the first pattern, written in the second ("2020-03-05 10:00:00" in
     * "yyyy-MM-dd HH:mm:ss" gives "03/05" in "MM/dd"); a time that does not read stays as it is.
     */
    public static String formatTime(String time, String inPattern, String outPattern) {
        if (TextUtils.isEmpty(time)) {
            // Null or empty input gives "", not the input.
            return "";
        }
        try {
            // New formats on each call, because one SimpleDateFormat shared between threads can
            // give wrong dates.
            return new SimpleDateFormat(outPattern, Locale.getDefault())
                    .format(new SimpleDateFormat(inPattern, Locale.getDefault()).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * The time (ms since 1970) in the pattern ("MM-dd HH:mm").
     */
    public static String getRefrshTime(long time, String pattern) {
        // Formatted in the device's default time zone and locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
