/*
 * Builds the body of the get_pxjjmoral_class call for the Simple XML serializer. The caller sets a
 * date and a check id, and the session key is copied from Base.user when the object is created.
 * The elements are written as session_key, date, checkid in the tempuri namespace.
 */
package com.selvabex.app.net.moral_patrol;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "get_pxjjmoral_class", strict = false)
@Order(elements = {"session_key", "date", "checkid"})
public class MoralGetClassReq{

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(name = "date", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String date;

    // checkid is a primitive, so if setCheckid is never called the request sends 0 instead of
    // leaving the element out.
    @Element(name = "checkid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int checkid;

    public void setCheckid(int checkid) {
        this.checkid = checkid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
