/*
 * Request for read_notice. It sends the session key from Variables.userInfo, then an integer
 * notice id, in that order.
 */
package com.selvabex.app.net.notice;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "read_notice", strict = false)
@Order(elements = { "session_key", "id"})
public class ReadReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.userInfo.getSession_key();

    // A primitive, so if setId is never called the id sent is 0.
    @Element(name = "id", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
