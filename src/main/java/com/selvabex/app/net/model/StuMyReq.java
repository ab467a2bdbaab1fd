/*
 * Builds the get_elective_my_choose request for a student, sending only the session key read from
 * Variables.userInfo at construction.
 */
package com.selvabex.app.net.model;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 学生我的选课
 */
@Root(name = "get_elective_my_choose", strict = false)
@org.simpleframework.xml.Namespace(reference = "http://tempuri.org/")
public class StuMyReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    public StuMyReq() {
        // The key is captured once, so the request reflects whichever user was logged in when it
        // was created.
        this.session_key = Variables.userInfo.getSession_key();
    }
}
