/*
 * Builds the studies_contentadd request body. The constructor fills the session key from
 * Base.user, and setters fill the other fields before the object is sent. Order lists the children
 * in the sequence the server expects, so a new field must be added there too. The three ids are
 * primitive ints, so an id that is never set still goes out as 0 rather than being left out.
 */
package com.selvabex.app.net.stuReport;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * studies_contentadd 的请求
 */
@Root(name = "studies_contentadd", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "id", "stu_id", "termid", "contentid", "title", "content", "imagefile"})
public class StuReportAddReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    // An int cannot be null, so the server receives 0 for this id unless setId is called.
    @Element(name = "id", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int id;

    @Element(name = "stu_id", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int stu_id;

    @Element(name = "termid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int termid;

    @Element(name = "contentid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String contentid;

    @Element(name = "title", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String title;

    @Element(name = "content", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String content;

    @Element(name = "imagefile", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String imagefile;

    // Base.user must be set before construction; the key is copied once and not refreshed.
    public StuReportAddReq() {
        session_key = Base.user.getSession_key();
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public void setTermid(int termid) {
        this.termid = termid;
    }

    // Unlike the three numeric ids, contentid is a string, so it stays null when not set.
    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImagefile(String imagefile) {
        this.imagefile = imagefile;
    }
}
