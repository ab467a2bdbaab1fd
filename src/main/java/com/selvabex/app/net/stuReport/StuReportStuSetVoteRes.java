/*
 * Simple XML maps studies_setstuvoteResponse onto this type, and result receives the
 * studies_setstuvoteResult text or remains null when that element is absent.
 */
package com.selvabex.app.net.stuReport;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * studies_setstuvote 的返回
 */
@Root(name = "studies_setstuvoteResponse")
public class StuReportStuSetVoteRes {

    @Element(name = "studies_setstuvoteResult", required = false)
    public String result;

    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
