/*
 * Maps the patrol_get_time reply. The result is kept as one raw string, and it and xmlns are
 * optional.
 */
package com.selvabex.app.net.patrol;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "patrol_get_timeResponse")
public class PatrolTimeRes {
    @Element(name = "patrol_get_timeResult" , required = false)
    public String result;

    @Attribute(name = "xmlns" , empty = "http://tempuri.org/" , required = false)
    public String nameSpace;
}
