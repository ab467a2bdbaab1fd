package com.selvabex.app.net.stuReport;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * studies_getstuvote 的请求
 */
@Root(name = "studies_getstuvote", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key"})
public class StuReportGetStuVoteReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    public StuReportGetStuVoteReq() {
        session_key = Base.user.getSession_key();
    }
}
