/*
 * Maps the get_contacts_stu reply element; the whole result is kept as one string in result, along
 * with the optional xmlns attribute.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * get_contacts_stu 的返回
 */
@Root(name = "get_contacts_stuResponse")
public class GetStuRes {

    @Element(name = "get_contacts_stuResult", required = false)
    public String result;

    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
