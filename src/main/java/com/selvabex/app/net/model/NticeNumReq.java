/*
 * Builds the getnoticenum request, sending only the session key taken from Variables.userInfo
 * during construction.
 */
package com.selvabex.app.net.model;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 公告或信息未读数量
 */
@Root(name = "getnoticenum", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class NticeNumReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    public NticeNumReq() {
        // The key is captured once here, so a request built before a new login still carries the
        // old key.
        this.session_key = Variables.userInfo.getSession_key();
    }
}
