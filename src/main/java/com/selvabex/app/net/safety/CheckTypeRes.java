/*
 * Maps the get_safe_checktypeResponse XML reply. The result text goes into checkTypeResult, which
 * stays null when that element is missing, and the xmlns attribute goes into nameSpace.
 */
package com.selvabex.app.net.safety;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_safe_checktypeResponse")
public class CheckTypeRes {
    @Element(name = "get_safe_checktypeResult", required = false)
    public String checkTypeResult;

    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
