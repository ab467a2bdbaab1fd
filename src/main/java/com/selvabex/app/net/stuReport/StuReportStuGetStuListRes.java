/*
 * Simple XML reads studies_getstuvote_stulistResponse into this type, and result holds the
 * studies_getstuvote_stulistResult text or null if that element is missing.
 */
package com.selvabex.app.net.stuReport;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * studies_getstuvote_stulist 的返回
 */
@Root(name = "studies_getstuvote_stulistResponse")
public class StuReportStuGetStuListRes {

    @Element(name = "studies_getstuvote_stulistResult", required = false)
    public String result;

    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
