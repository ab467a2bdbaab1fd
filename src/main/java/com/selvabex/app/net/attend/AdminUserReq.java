/*
 * Builds the attendance_approve request for Simple XML, whose only element is the session key
 * copied from Base.user when the object is created.
 */
package com.selvabex.app.net.attend;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 查询审批人
 **/
@Root(name = "attendance_approve", strict = false)
@org.simpleframework.xml.Namespace(reference = "http://tempuri.org/")
public class AdminUserReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    public AdminUserReq() {
        // The key is read once here, so a session change after construction is not reflected in
        // this request.
        this.session_key = Base.user.getSession_key();
    }
}
