/*
 * Request body for the studies_setvote call, which Simple XML writes as a studies_setvote element
 * in the tempuri.org namespace whose only child is session_key.
 */
package com.selvabex.app.net.stuReport;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * studies_setvote 的请求
 */
@Root(name = "studies_setvote", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key"})
public class StuReportVoteSetReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    public StuReportVoteSetReq() {
        // Base.user must be set before construction, and the key is read from it once.
        session_key = Base.user.getSession_key();
    }
}
