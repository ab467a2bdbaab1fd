/*
 * Request for get_notice_content. The session key comes from Variables.userInfo rather than
 * Base.user, and the caller's notice id follows it.
 */
package com.selvabex.app.net.notice;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "get_notice_content", strict = false)
@Order(elements = { "session_key", "id"})
public class GetDetailReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.userInfo.getSession_key();

    // A String here, while the read and read-state requests send an int id. A null id is left out
    // of the XML.
    @Element(name = "id", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
