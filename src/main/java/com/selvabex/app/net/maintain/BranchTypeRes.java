/*
 * Maps the getMaintainclassResponse element, returning the repair type data as a single raw
 * string.
 */
package com.selvabex.app.net.maintain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 获取报修类型信息
 */
@Root(name = "getMaintainclassResponse")
public class BranchTypeRes {
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
    /**
     * Optional element: when it is missing from the response, this field stays null.
     */
    @Element(name = "getMaintainclassResult", required = false)
    public String getMaintainclassResult;
}
