/*
 * Builds the get_maintain_review_count request, whose only element is the session key taken from
 * Variables.userInfo during construction.
 */
package com.selvabex.app.net.maintain;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 获取待审批数量
 */
@Root(name = "get_maintain_review_count", strict = false)
@org.simpleframework.xml.Namespace(reference = "http://tempuri.org/")
public class MaintainCountReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    public MaintainCountReq() {
        // The key is captured once here, so a request built before a new login carries the old
        // key.
        this.session_key = Variables.userInfo.getSession_key();
    }
}
