package com.selvabex.base;

import com.selvabex.greendao.User;

/**
 * 全局静态数据
 */
public class Base {
    // assets/wcf.txt: 每个WCF方法的参数名
    public static String wcfInfo;
    public static User user;
    // Bundle key of an id handed to a page
    public static final String type_id = "type_id";
}
