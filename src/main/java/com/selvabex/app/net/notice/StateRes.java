/*
 * Maps the get_notice_readstate reply. The result element is held as one raw string, and it and
 * xmlns may be absent.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_notice_readstateResponse")
public class StateRes {
    @Element(name = "get_notice_readstateResult" , required = false)
    public String get_notice_readstateResult;

    @Attribute(name = "xmlns" , empty = "http://tempuri.org/" , required = false)
    public String nameSpace;
}
