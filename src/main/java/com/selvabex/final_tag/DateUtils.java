package com.selvabex.final_tag;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts. Every date the app sends to the server (DateBean values, the moral calendar's
 * range) is {@link #VALUE} ("2026/03/05"); {@link #NAME} is the text shown to the user.
 */
public class DateUtils {
    public static final String VALUE = "yyyy/MM/dd";
    public static final String NAME = "yyyy年MM月dd日";

    /**
     * The server text of a day; month is 1-based.
     */
    public static String getDate(int year, int month, int day) {
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }

    /**
     * Now, in the given SimpleDateFormat pattern.
     */
    public static String getDateTime(String pattern) {
        return getDateTime(pattern, System.currentTimeMillis());
    }

    public static String getDateTime(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}
