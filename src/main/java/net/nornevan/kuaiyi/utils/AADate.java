package net.nornevan.kuaiyi.utils;

import java.text.ParseException;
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

    /**
     * Whole days from date2 to date1, both written in the pattern: ("M月dd日", "5月03日", "5月01日")
     * gives 2. Dates that do not parse give 0.
     */
    public static int getDateBetwDays(String pattern, String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            long diff = format.parse(date1).getTime() - format.parse(date2).getTime();
            return (int) (diff / (24L * 60 * 60 * 1000));
        } catch (ParseException e) {
            return 0;
        }
    }
}
