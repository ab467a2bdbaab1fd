/*
 * Builds the patrol_set_state submission. Scalar fields identify the slot by date, time id, class
 * id, office type and type, and three string lists carry teacher ids, contents and states. The
 * session key is read from Base.user at construction. The XML order comes from @Order, not from
 * the field order, so teacherids, contents and states are written between type and image.
 */
package com.selvabex.app.net.patrol;

import com.selvabex.base.Base;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "patrol_set_state", strict = false)
@Order(elements = { "session_key", "date", "timeid", "classid", "officetype", "type", "teacherids", "contents", "states", "image", "image_file"})
public class PatrolStateReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Base.user.getSession_key();

    @Element(name = "date", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String date;

    @Element(name = "timeid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int timeid;

    @Element(name = "classid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int classid;

    @Element(name = "officetype", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String officetype;

    @Element(name = "type", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String type;

    // image and image_file start as empty strings rather than null, so both elements are present
    // in the output. This class has no setter for them.
    @Element(name = "image", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String image = "";

    @Element(name = "image_file", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String image_file = "";

    // The three lists omit required=false, so unlike the other elements they default to required.
    // Each item is written as an element named arr:string inside its list element.
    @ElementList(entry = "arr:string", name = "teacherids")
    @Namespace(reference = "http://tempuri.org/")
    private ArrayList<String> teacherids;

    @ElementList(entry = "arr:string", name = "states")
    @Namespace(reference = "http://tempuri.org/")
    private ArrayList<String> states;

    @ElementList(entry = "arr:string", name = "contents")
    @Namespace(reference = "http://tempuri.org/")
    private ArrayList<String> contents;

    // Stores the caller's list itself, so changes made to it before serialization appear in the
    // request. The same holds for the states and contents setters.
    public void setTeacherids(ArrayList<String> teacherids) {
        this.teacherids = teacherids;
    }

    public void setStates(ArrayList<String> states) {
        this.states = states;
    }

    public void setContents(ArrayList<String> contents) {
        this.contents = contents;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOfficetype(String officetype) {
        this.officetype = officetype;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public void setTimeid(int timeid) {
        this.timeid = timeid;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
