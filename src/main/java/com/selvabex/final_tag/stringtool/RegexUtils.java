/*
 * Checks 11-digit mobile numbers by prefix.
 */
package com.selvabex.final_tag.stringtool;

public class RegexUtils {
    /** 13,14,15,17,18,19 号段的11位手机号 */
    public static boolean isMobilePhoneNumber(String s) {
        // Must match the whole string, so 12 digits fail; null is false.
        return s != null && s.matches("1[345789]\\d{9}");
    }
}
