/*
 * Maps the getnoticenumResponse element, returning the unread count as a string that callers
 * convert.
 */
package com.selvabex.app.net.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getnoticenumResponse")
public class NticeNumRes {
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
    /**
     * Optional element: when it is absent, this field stays null.
     */
    @Element(name = "getnoticenumResult", required = false)
    public String getnoticenumResult;
}
