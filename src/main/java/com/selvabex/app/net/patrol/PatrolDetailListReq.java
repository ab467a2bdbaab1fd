/*
 * Builds a paged patrol_record_list query. The caller filters by date, state, time id and type and
 * picks a page. The session key comes from Base.user at construction, and the elements follow the
 * fixed @Order sequence.
 */
package com.selvabex.app.net.patrol;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "patrol_record_list", strict = false)
@Order(elements = {"session_key", "date", "state", "timeid", "type", "page", "size"})
public class PatrolDetailListReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(name = "date", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String date;

    @Element(name = "state", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String state;

    // A primitive, so an unset time id is sent as 0, while the unset String filters date, state
    // and type are left out as null.
    @Element(name = "timeid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int timeid;

    @Element(name = "type", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String type;

    // Starts at 0 and is sent as given. For example, setPage(2) yields page 2 with size 10.
    @Element(name = "page", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int page;

    // Fixed at 10 because the class has no setter for it, so every request asks for ten records.
    @Element(name = "size", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int size = 10;

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTimeid(int timeid) {
        this.timeid = timeid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setState(String state) {
        this.state = state;
    }
}
