/*
 * Maps the attendance_typeResponse element, whose type data comes back as one raw string for
 * callers to decode.
 */
package com.selvabex.app.net.attend;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 查询审批类型
 */
@Root(name = "attendance_typeResponse")
public class AttendTypeRes {
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
    /**
     * Optional element: when it is absent, this field is left null rather than raising an error.
     */
    @Element(name = "attendance_typeResult", required = false)
    public String attendance_typeResult;
}
