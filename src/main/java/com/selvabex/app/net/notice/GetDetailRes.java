/*
 * Maps the get_notice_content reply. The whole result is held as one raw string, and the element
 * and xmlns are optional.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_notice_contentResponse")
public class GetDetailRes {
    @Element(name = "get_notice_contentResult", required = false)
    public String get_notice_contentResult;

    @Attribute(name = "xmlns" , empty = "http://tempuri.org/" , required = false)
    public String nameSpace;
}
