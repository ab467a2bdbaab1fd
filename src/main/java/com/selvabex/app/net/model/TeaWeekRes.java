/*
 * Maps the get_teacher_course_weakResponse element, returning the teacher's week data as one raw
 * string.
 */
package com.selvabex.app.net.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 老师课程周次
 */
@Root(name = "get_teacher_course_weakResponse")
public class TeaWeekRes {
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
    /**
     * Named weekResult, but bound to get_teacher_course_weakResult; it stays null if that element
     * is missing.
     */
    @Element(name = "get_teacher_course_weakResult", required = false)
    public String weekResult;
}
