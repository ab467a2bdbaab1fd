/*
 * Builds a get_user_right request body with a single session_key element. The key is read from
 * Base.user rather than Variables.userInfo at construction, and @Order pins that element as the
 * first child.
 */
package com.selvabex.app.net.user;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_user_right", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key"})
public class AdminReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;
    public AdminReq(){
        session_key = Base.user.getSession_key();
    }
}
