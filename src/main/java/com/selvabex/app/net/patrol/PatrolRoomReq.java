/*
 * Request for patrol_get_class. It sends the session key from Base.user, then the date, time id
 * and type set by the caller. The @Order fixes the XML sequence session_key, date, timeid, type.
 */
package com.selvabex.app.net.patrol;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "patrol_get_class", strict = false)
@Order(elements = { "session_key", "date", "timeid", "type"})
public class PatrolRoomReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(name = "date", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String date;

    // An unset time id goes out as 0, while an unset date or type is null and left out.
    @Element(name = "timeid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int timeid;

    @Element(name = "type", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String type;

    public void setDate(String date) {
        this.date = date;
    }

    public void setTimeid(int timeid) {
        this.timeid = timeid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
