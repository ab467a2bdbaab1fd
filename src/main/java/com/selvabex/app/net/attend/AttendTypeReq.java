/*
 * Builds the attendance_type request, carrying only the session key that Base.user holds when the
 * object is constructed.
 */
package com.selvabex.app.net.attend;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 查询审批类型
 **/
@Root(name = "attendance_type", strict = false)
@org.simpleframework.xml.Namespace(reference = "http://tempuri.org/")
public class AttendTypeReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    public AttendTypeReq() {
        // The key is captured once here, so a session change after construction is not seen by
        // this request.
        this.session_key = Base.user.getSession_key();
    }
}
