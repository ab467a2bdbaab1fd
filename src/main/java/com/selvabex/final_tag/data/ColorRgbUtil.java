/*
 * Fixed app colours as opaque packed ARGB ints, built from 0-255 components on each call; for
 * example, gray text 153,153,153 becomes 0xFF999999.
 */
package com.selvabex.final_tag.data;

import android.graphics.Color;

/**
 * 常用颜色
 */
public class ColorRgbUtil {
    public static int getBaseColor() {
        return Color.rgb(30, 136, 229);
    }

    public static int getBaseText() {
        return Color.rgb(51, 51, 51);
    }

    public static int getGrayText() {
        return Color.rgb(153, 153, 153);
    }

    public static int getForestGreen() {
        return Color.rgb(34, 139, 34);
    }

    public static int getGreen() {
        return Color.rgb(0, 170, 0);
    }

    public static int getMaroon() {
        return Color.rgb(128, 0, 0);
    }

    public static int getOrangeRed() {
        return Color.rgb(255, 69, 0);
    }

    public static int getTeaOne() {
        return Color.rgb(173, 63, 78);
    }

    public static int getWhite() {
        return Color.WHITE;
    }
}
