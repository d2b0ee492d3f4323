package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Publish times as the lists show them.
 */
public class MXUTimeFormatUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * The time (seconds or ms since 1970, or "yyyy-MM-dd HH:mm[:ss]") relative to now: 刚刚 within
     * a minute, N分钟前 within an hour, N小时前 within a day, else its date ("MM-dd" this year,
     * "yyyy-MM-dd" before). "" for no time; a time that does not read stays as it is.
     */
    public static String getChangeChengTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long millis = toMillis(time.trim());
        // -1 marks a time that did not read; the input then comes back as it is.
        if (millis < 0) {
            return time;
        }
        // A future time gives a negative gap and so shows 刚刚.
        long ago = System.currentTimeMillis() - millis;
        if (ago < MINUTE) {
            return "刚刚";
        }
        if (ago < HOUR) {
            // Integer division: 150000 ms ago shows 2分钟前.
            return ago / MINUTE + "分钟前";
        }
        if (ago < 24 * HOUR) {
            return ago / HOUR + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat(thisYear ? "MM-dd" : "yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
    }

    private static long toMillis(String time) {
        if (time.matches("\\d+")) {
            long value = Long.parseLong(time);
            // More than 10 digits counts as ms, else as seconds: "1000000000" becomes
            // 1000000000000 ms. Over 19 digits, parseLong throws NumberFormatException.
            return time.length() > 10 ? value : value * 1000;
        }
        // The longer pattern comes first. parse ignores trailing text, so "HH:mm" tried first
        // would drop the seconds.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
            } catch (ParseException e) {
                // the next pattern
            }
        }
        return -1;
    }
}
