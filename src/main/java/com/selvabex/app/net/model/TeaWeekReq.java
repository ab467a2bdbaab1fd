/*
 * Builds the get_teacher_course_weak request, whose only element is the session key from
 * Variables.userInfo, captured at construction.
 */
package com.selvabex.app.net.model;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 老师课程周次
 */
@Root(name = "get_teacher_course_weak", strict = false)
@org.simpleframework.xml.Namespace(reference = "http://tempuri.org/")
public class TeaWeekReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    public TeaWeekReq() {
        // The key is read once here, so a request reused after a new login still carries the old
        // key.
        this.session_key = Variables.userInfo.getSession_key();
    }
}
