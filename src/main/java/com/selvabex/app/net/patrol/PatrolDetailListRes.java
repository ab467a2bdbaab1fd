/*
 * Maps the patrol_record_list reply. The result element is kept as one raw string, and it and
 * xmlns may be absent.
 */
package com.selvabex.app.net.patrol;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "patrol_record_listResponse")
public class PatrolDetailListRes {
    @Element(name = "patrol_record_listResult" , required = false)
    public String result;

    @Attribute(name = "xmlns" , empty = "http://tempuri.org/" , required = false)
    public String nameSpace;
}
