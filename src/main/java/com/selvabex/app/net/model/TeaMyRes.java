/*
 * Maps the get_teacher_my_chooseResponse element, returning the teacher's course data as one raw
 * string.
 */
package com.selvabex.app.net.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 老师我的选课
 */
@Root(name = "get_teacher_my_chooseResponse")
public class TeaMyRes {
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
    /**
     * Bound to get_teacher_my_chooseResult, and null when that element is absent.
     */
    @Element(name = "get_teacher_my_chooseResult", required = false)
    public String teaResult;
}
