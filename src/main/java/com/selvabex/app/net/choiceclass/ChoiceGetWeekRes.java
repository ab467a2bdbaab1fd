/*
 * Maps the get_elective_course_weakResponse element, returning the week data as one raw string for
 * callers to parse.
 */
package com.selvabex.app.net.choiceclass;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 课程周次
 */
@Root(name = "get_elective_course_weakResponse")
public class ChoiceGetWeekRes {
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
    /**
     * Bound to get_elective_course_weakResult; it stays null when that element is missing from the
     * response.
     */
    @Element(name = "get_elective_course_weakResult", required = false)
    public String result;
}
