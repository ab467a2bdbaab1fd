/*
 * Request for patrol_record_detail. It names one record by date, class id, office type, type and
 * time id, after a session key read from Base.user at construction. The XML order comes from
 * @Order, which matches the field order here.
 */
package com.selvabex.app.net.patrol;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "patrol_record_detail", strict = false)
@Order(elements = { "session_key", "date", "classid", "officetype", "type", "timeid"})
public class PatrolDetailReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(name = "date", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String date;

    // classid and timeid are primitives, so any left unset is sent as 0. The String fields
    // officetype, type and date are dropped when null.
    @Element(name = "classid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int classid;

    @Element(name = "officetype", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String officetype;

    @Element(name = "type", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String type;

    @Element(name = "timeid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int timeid;

    public void setDate(String date) {
        this.date = date;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public void setOfficetype(String officetype) {
        this.officetype = officetype;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTimeid(int timeid) {
        this.timeid = timeid;
    }
}
