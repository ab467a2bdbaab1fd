/*
 * Simple XML maps studies_sethealthResponse onto this type, and result takes the
 * studies_sethealthResult text or stays null when that child is absent.
 */
package com.selvabex.app.net.stuReport;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * studies_sethealth 的返回
 */
@Root(name = "studies_sethealthResponse")
public class StuReportHealthSetRes {

    @Element(name = "studies_sethealthResult", required = false)
    public String result;

    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
