/*
 * Request for get_notice_readstate, with the same shape as the read request: a session key taken
 * from Variables.userInfo at construction, then an int id.
 */
package com.selvabex.app.net.notice;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "get_notice_readstate", strict = false)
@Order(elements = { "session_key", "id"})
public class StateReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.userInfo.getSession_key();

    // Defaults to 0, which is sent as is when setId is not called.
    @Element(name = "id", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
