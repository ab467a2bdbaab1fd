/*
 * Maps the get_contacts_tea reply. The result element is kept as one raw string, and it and xmlns
 * may be missing.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_contacts_teaResponse")
public class GetTeaRes {
    @Element(name = "get_contacts_teaResult", required = false)
    public String get_contacts_teaResult;

    @Attribute(name = "xmlns" , empty = "http://tempuri.org/" , required = false)
    public String nameSpace;
}
