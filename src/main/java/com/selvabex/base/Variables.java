/*
 * Process-wide static state shared across screens: a typeface, the logged-in user, the school menu
 * list, two role strings, and a display density that defaults to 1.
 */
package com.selvabex.base;

import android.graphics.Typeface;

import com.selvabex.beans.NewsMenu;
import com.selvabex.greendao.User;

import java.util.List;

/**
 * 全局变量
 */
public class Variables {
    public static Typeface typeface;
    public static User userInfo;
    public static List<NewsMenu> schoolMenuList;
    public static String isBoss;
    public static String userType;
    public static float density = 1f;
}
