/*
 * Maps the get_MobileResponse element, returning the phone number data as a single raw string.
 */
package com.selvabex.app.net.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 获取电话号码返回值
 */
@Root(name = "get_MobileResponse")
public class CallRes {

    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;

    /**
     * Binds get_MobileResult to callResult, and stays null when that element is absent.
     */
    @org.simpleframework.xml.Element(name = "get_MobileResult", required = false)
    public String callResult;

}
