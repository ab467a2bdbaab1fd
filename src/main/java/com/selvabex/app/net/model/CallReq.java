/*
 * Builds the get_Mobile request, sending only the session key read from Variables.userInfo when
 * the object is constructed.
 */
package com.selvabex.app.net.model;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 获取电话号码
 */
@Root(name = "get_Mobile", strict = false)
@org.simpleframework.xml.Namespace(reference = "http://tempuri.org/")
public class CallReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    public CallReq() {
        // The key is captured once at construction, so any later session change is not reflected
        // in this request.
        this.session_key = Variables.userInfo.getSession_key();
    }
}
