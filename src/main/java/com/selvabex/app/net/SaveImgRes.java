/*
 * Maps the saveimgResponse element of a reply, taking saveimgResult as one string and the xmlns
 * attribute when present.
 */
package com.selvabex.app.net;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * saveimg 的返回
 */
@Root(name = "saveimgResponse")
public class SaveImgRes {

    @Element(name = "saveimgResult", required = false)
    public String result;

    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
