/*
 * Maps the readnoticeResponse element, whose readnoticeResult text is returned to callers as a raw
 * string.
 */
package com.selvabex.app.net.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "readnoticeResponse")
public class ReadNoticeRes {
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
    /**
     * Left null when the response has no readnoticeResult element.
     */
    @Element(name = "readnoticeResult", required = false)
    public String readnoticeResult;

}
