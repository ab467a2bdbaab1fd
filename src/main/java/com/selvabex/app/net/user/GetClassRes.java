/*
 * Maps the get_class_listResponse reply. result keeps the returned text as an unparsed string, or
 * null when the element is absent.
 */
package com.selvabex.app.net.user;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_class_listResponse")
public class GetClassRes {
    @Element(name = "get_class_listResult",required = false)
    public String result;

    @Attribute(name = "xmlns", empty = "http://tempuri.org/",required = false)
    public String nameSpace;
}
