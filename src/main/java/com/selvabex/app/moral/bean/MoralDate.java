package com.selvabex.app.moral.bean;

/**
 * A duty day of the calendar: date as CustomDate prints it, ischeck 未检查/已检查待审核/已审核.
 */
public class MoralDate {
    private String date;
    private String ischeck;

    public String getDate() {
        return date;
    }

    public String getIscheck() {
        return ischeck;
    }
}
