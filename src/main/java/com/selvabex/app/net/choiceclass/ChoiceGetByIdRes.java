/*
 * Maps the get_elective_course_by_idResponse element, handing back the course detail as one raw
 * string in result.
 */
package com.selvabex.app.net.choiceclass;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 选修课详情
 */
@Root(name = "get_elective_course_by_idResponse")
public class ChoiceGetByIdRes {
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
    /**
     * The field is named result, but it binds to get_elective_course_by_idResult and stays null if
     * that element is absent.
     */
    @Element(name = "get_elective_course_by_idResult", required = false)
    public String result;
}
