/*
 * Maps the logoutResponse element, whose logoutResult text is left for callers to interpret.
 */
package com.selvabex.app.net.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "logoutResponse")
public class LogoutRes {
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
    /**
     * Optional element: when it is missing from the response, this field stays null.
     */
    @org.simpleframework.xml.Element(name = "logoutResult", required = false)
    public String logoutResult;

}
