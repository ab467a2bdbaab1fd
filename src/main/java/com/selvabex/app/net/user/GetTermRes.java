/*
 * This type maps getCurrentTermResponse. Unlike the other response types, its text field is named
 * getCurrentTermResult after the element it reads, and it stays null when that element is absent.
 */
package com.selvabex.app.net.user;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * getCurrentTerm 的返回
 */
@Root(name = "getCurrentTermResponse")
public class GetTermRes {

    @Element(name = "getCurrentTermResult", required = false)
    public String getCurrentTermResult;

    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
