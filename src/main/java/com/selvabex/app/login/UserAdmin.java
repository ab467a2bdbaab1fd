/*
 * Holds the user's rights as strings read from the get_user_right reply. Every field starts as an
 * empty string, so a right that is missing from the JSON reads as "" rather than null, and callers
 * can compare it without checking for null.
 */
package com.selvabex.app.login;

/**
 * 用户权限 (get_user_right 的返回)
 */
public class UserAdmin {
    private String safeCheckRight = "";
    private String safeReportadmin = "";
    private String ispatroltea = "";
    private String ispatrolroom = "";
    private String ispxjjmoral = "";
    private String isqjadmin = "";
    private String moralCheckRight = "";
    private String moralCheckLeader = "";

    public String getSafeCheckRight() {
        return safeCheckRight;
    }

    public String getSafeReportadmin() {
        return safeReportadmin;
    }

    public String getIspatroltea() {
        return ispatroltea;
    }

    public String getIspatrolroom() {
        return ispatrolroom;
    }

    public String getIspxjjmoral() {
        return ispxjjmoral;
    }

    public String getIsqjadmin() {
        return isqjadmin;
    }

    public String getMoralCheckRight() {
        return moralCheckRight;
    }

    public String getMoralCheckLeader() {
        return moralCheckLeader;
    }
}
