/*
 * Request for patrol_get_time. It sends the session key read from Base.user at construction, then
 * the caller's date, in that order.
 */
package com.selvabex.app.net.patrol;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "patrol_get_time", strict = false)
@Order(elements = { "session_key", "date"})
public class PatrolTimeReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    // Has no default, so a date never set stays null and the element is left out.
    @Element(name = "date", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String date;

    public void setDate(String date) {
        this.date = date;
    }
}
