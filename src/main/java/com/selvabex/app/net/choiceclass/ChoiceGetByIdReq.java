/*
 * Builds the get_elective_course_by_id request, in which the caller sets both the session key and
 * the course id through setters.
 */
package com.selvabex.app.net.choiceclass;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_elective_course_by_id", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = { "session_key", "id" })
public class ChoiceGetByIdReq {

    // Being a primitive int, this is always written; if setId is never called, the id sent is 0.
    @Element(name = "id", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public int id;

    // No constructor fills this, unlike most requests here, so setSession_key must be called
    // before sending.
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String session_key;


    public void setId(int id) {
        this.id = id;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }
}
