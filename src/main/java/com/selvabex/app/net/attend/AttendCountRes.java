/*
 * Maps the get_attendance_review_countResponse element, and hands the count back as an unparsed
 * string.
 */
package com.selvabex.app.net.attend;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 获取待审批数量
 */
@Root(name = "get_attendance_review_countResponse")
public class AttendCountRes {
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
    /**
     * Holds the count as text; it stays null when the element is absent, so callers should check
     * before converting it.
     */
    @Element(name = "get_attendance_review_countResult", required = false)
    public String get_attendance_review_countResult;
}
