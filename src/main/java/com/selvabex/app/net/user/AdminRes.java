/*
 * Simple XML reads get_user_rightResponse into this type, and result carries the
 * get_user_rightResult text or null when that child is missing.
 */
package com.selvabex.app.net.user;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * get_user_right 的返回
 */
@Root(name = "get_user_rightResponse")
public class AdminRes {

    @Element(name = "get_user_rightResult", required = false)
    public String result;

    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
