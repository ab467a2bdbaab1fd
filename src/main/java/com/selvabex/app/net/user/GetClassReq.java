/*
 * Builds a get_class_list request. session_key comes from Base.user in the constructor, and
 * isadmin is written as CDATA from a boolean that stays false unless setIs is called before
 * serializing. @Order emits session_key before isadmin.
 */
package com.selvabex.app.net.user;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_class_list", strict = false)
@Namespace(reference = "http://tempuri.org/" )
@Order(elements = {"session_key","isadmin"})
public class GetClassReq {

    @Element(name = "session_key",required = false )
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    @Element(data = true, name = "isadmin",required = false )
    @Namespace(reference = "http://tempuri.org/")
    private boolean is;

    public void setIs(boolean is) {
        this.is = is;
    }

    public GetClassReq(){
        session_key = Base.user.getSession_key();
    }
}
