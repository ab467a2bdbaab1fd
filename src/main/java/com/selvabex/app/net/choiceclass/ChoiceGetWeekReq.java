/*
 * Builds the get_elective_course_weak request, whose single session key element is supplied by the
 * caller through setSession_key.
 */
package com.selvabex.app.net.choiceclass;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "get_elective_course_weak", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = { "session_key" })
public class ChoiceGetWeekReq {

    // This stays null until setSession_key is called, because no constructor fills it from the
    // logged-in user.
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String session_key;

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }
}
