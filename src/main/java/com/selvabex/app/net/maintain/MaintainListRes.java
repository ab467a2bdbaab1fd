/*
 * Maps the get_Maintain_userResponse element, returning the list page as one raw string.
 */
package com.selvabex.app.net.maintain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 列表返回
 */

@Root(name = "get_Maintain_userResponse")
public class MaintainListRes {
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    private String nameSpace;
    /**
     * The list payload is an unparsed string, and it is null when the result element is missing.
     */
    @Element(name = "get_Maintain_userResult", required = false)
    public String get_Maintain_userResult;
}
