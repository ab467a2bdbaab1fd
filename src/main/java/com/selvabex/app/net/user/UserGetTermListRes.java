/*
 * Maps the gettermlistnewResponse reply. result holds the raw returned string, or null if that
 * element is missing.
 */
package com.selvabex.app.net.user;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "gettermlistnewResponse")
public class UserGetTermListRes {

    @Element(name = "gettermlistnewResult", required = false)
    public String result;

    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
