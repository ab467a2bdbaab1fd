/*
 * Builds the readnotice request, writing session_key and then type. The session key is taken from
 * Variables.userInfo at construction, and the caller supplies the type.
 */
package com.selvabex.app.net.model;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * 公告阅读接口
 */
@Root(name = "readnotice", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = { "session_key", "type" })
public class ReadNoticeReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    // No default is set, so the caller must assign type before sending, or it goes out null.
    @Element(name = "type", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String type;

    public ReadNoticeReq() {
        this.session_key = Variables.userInfo.getSession_key();
    }
}
