/*
 * Maps the attendance_approveResponse element, whose payload arrives as one raw string that
 * callers must parse themselves.
 */
package com.selvabex.app.net.attend;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 查询审批人
 */
@Root(name = "attendance_approveResponse")
public class AdminUserRes {
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
    /**
     * With required set to false, a missing result element leaves this field null instead of
     * failing the read.
     */
    @Element(name = "attendance_approveResult", required = false)
    public String attendance_approveResult;
}
