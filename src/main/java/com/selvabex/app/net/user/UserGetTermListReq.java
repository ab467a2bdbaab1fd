/*
 * Builds a gettermlistnew request body holding just the session key, taken from Base.user when the
 * object is created.
 */
package com.selvabex.app.net.user;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "gettermlistnew", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class UserGetTermListReq {

    @Element(name = "session_key",required = false )
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    public UserGetTermListReq(){
        session_key = Base.user.getSession_key();
    }
}
