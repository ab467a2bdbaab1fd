/*
 * Builds the get_attendance_review_count request, sending only the session key that Base.user
 * holds when the object is constructed.
 */
package com.selvabex.app.net.attend;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 获取待审批数量
 */
@Root(name = "get_attendance_review_count", strict = false)
@org.simpleframework.xml.Namespace(reference = "http://tempuri.org/")
public class AttendCountReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    public AttendCountReq() {
        // The key is captured at construction, so build a fresh request after a new login instead
        // of reusing an old one.
        this.session_key = Base.user.getSession_key();
    }
}
