/*
 * Maps the get_maintain_review_countResponse element, returning the pending count as a string that
 * callers must convert.
 */
package com.selvabex.app.net.maintain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 获取待审批数量
 */
@Root(name = "get_maintain_review_countResponse")
public class MaintainCountRes {
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
    /**
     * Null when the element is absent, so callers must check it before parsing the count.
     */
    @Element(name = "get_maintain_review_countResult", required = false)
    public String get_maintain_review_countResult;
}
