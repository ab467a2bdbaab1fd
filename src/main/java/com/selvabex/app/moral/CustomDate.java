package com.selvabex.app.moral;

import java.util.Locale;

/**
 * A calendar day (month 1-based). toString() gives "yyyy/MM/dd", the form the duty-check
 * server uses for its dates; isCheck is "true" until the day is known to be reviewed.
 */
public class CustomDate {
    public int year;
    public int month;
    public int day;
    public int week;
    private String isCheck = "true";

    public CustomDate() {
        this(DateUtil.getYear(), DateUtil.getMonth(), DateUtil.getCurrentMonthDay());
    }

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CustomDate modifiDayForObject(CustomDate date, int day) {
        return new CustomDate(date.year, date.month, day);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }
}
