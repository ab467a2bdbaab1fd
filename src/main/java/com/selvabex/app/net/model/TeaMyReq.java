/*
 * Builds the get_teacher_my_choose request, sending only the session key taken from
 * Variables.userInfo when the object is constructed.
 */
package com.selvabex.app.net.model;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 老师我的选课
 */
@Root(name = "get_teacher_my_choose", strict = false)
@org.simpleframework.xml.Namespace(reference = "http://tempuri.org/")
public class TeaMyReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    public TeaMyReq() {
        // The key is captured once here, so any later session change is not seen by this request.
        this.session_key = Variables.userInfo.getSession_key();
    }
}
