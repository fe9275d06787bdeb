package net.nornevan.kuaiyi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Stamps are Unix timestamps in seconds, as the server sends them.
 */
public class AADate {

    /**
     * Formats a seconds stamp with the pattern, e.g. ("HH:mm", "1700000000").
     */
    public static String stampToDate(String pattern, String stamp) {
        long millis = Long.parseLong(stamp.trim()) * 1000L;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
