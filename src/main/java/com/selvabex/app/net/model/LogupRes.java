/*
 * Maps the loginResponse element, whose loginResult comes back as one raw string for callers to
 * parse.
 */
package com.selvabex.app.net.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "loginResponse")
public class LogupRes {
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
    /**
     * Null when the loginResult element is absent from the response.
     */
    @org.simpleframework.xml.Element(name = "loginResult", required = false)
    public String loginResult;

}
