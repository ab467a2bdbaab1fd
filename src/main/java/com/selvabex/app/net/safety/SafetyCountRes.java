/*
 * Maps the get_safes_checkcountResponse reply. countResult keeps the returned value as a string,
 * or null when the result element is missing.
 */
package com.selvabex.app.net.safety;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_safes_checkcountResponse")
public class SafetyCountRes {
    @Element(name = "get_safes_checkcountResult", required = false)
    public String countResult;

    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
