/*
 * Maps the read_notice reply. Its result is one raw string, and that element and xmlns are
 * optional.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "read_noticeResponse")
public class ReadRes {
    @Element(name = "read_noticeResult" , required = false)
    public String read_noticeResult;

    @Attribute(name = "xmlns" , empty = "http://tempuri.org/" , required = false)
    public String nameSpace;
}
