package com.selvabex.app.net.stuReport;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * studies_getstuvote_stulist 的请求
 */
@Root(name = "studies_getstuvote_stulist", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key"})
public class StuReportStuGetStuListReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    public StuReportStuGetStuListReq() {
        session_key = Base.user.getSession_key();
    }
}
