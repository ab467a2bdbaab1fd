package com.selvabex.app.moral;

import java.util.Calendar;

/**
 * Calendar figures for CalendarCard and CalendarActivity; months are 1-based, and a month
 * outside 1..12 rolls into the year before or after.
 */
public class DateUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonthDays(int year, int month) {
        return first(year, month).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Column of the month's first day, Sunday being 0. */
    public static int getWeekDayFromDate(int year, int month) {
        return first(year, month).get(Calendar.DAY_OF_WEEK) - 1;
    }

    private static Calendar first(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c;
    }
}
