/*
 * Request body for the studies_content call, which Simple XML writes as session_key, pid and
 * termid in that order, all in the tempuri.org namespace.
 */
package com.selvabex.app.net.stuReport;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * studies_content 的请求
 */
@Root(name = "studies_content", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "pid", "termid"})
public class StuReportGetMenuContentReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    // pid and termid are primitives, so they are always written, and each is 0 if its setter is
    // never called.
    @Element(name = "pid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int pid;

    @Element(name = "termid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int termid;

    public StuReportGetMenuContentReq() {
        // The key is read once from Base.user, which must be non-null by then.
        session_key = Base.user.getSession_key();
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setTermid(int termid) {
        this.termid = termid;
    }
}
