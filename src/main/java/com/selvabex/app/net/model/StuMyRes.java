/*
 * Maps the get_elective_my_chooseResponse element, returning the student's chosen courses as one
 * raw string.
 */
package com.selvabex.app.net.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 学生我的选课
 */
@Root(name = "get_elective_my_chooseResponse")
public class StuMyRes {
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
    /**
     * Named stuResult, but bound to get_elective_my_chooseResult; it stays null if that element is
     * missing.
     */
    @Element(name = "get_elective_my_chooseResult", required = false)
    public String stuResult;
}
