/*
 * Maps the patrol_record_detail reply. Its result is one raw string, and the element and xmlns are
 * optional.
 */
package com.selvabex.app.net.patrol;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "patrol_record_detailResponse")
public class PatrolDetailRes {
    @Element(name = "patrol_record_detailResult" , required = false)
    public String result;

    @Attribute(name = "xmlns" , empty = "http://tempuri.org/" , required = false)
    public String nameSpace;
}
