/*
 * Maps the patrol_get_class reply. The result element is kept as one raw string, and it and xmlns
 * may be missing.
 */
package com.selvabex.app.net.patrol;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "patrol_get_classResponse")
public class PatrolRoomRes {
    @Element(name = "patrol_get_classResult" , required = false)
    public String result;

    @Attribute(name = "xmlns" , empty = "http://tempuri.org/" , required = false)
    public String nameSpace;
}
