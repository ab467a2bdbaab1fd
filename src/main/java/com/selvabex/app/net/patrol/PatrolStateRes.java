/*
 * Maps the patrol_set_state reply. Its result is one raw string, and that element and xmlns are
 * optional.
 */
package com.selvabex.app.net.patrol;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "patrol_set_stateResponse")
public class PatrolStateRes {
    @Element(name = "patrol_set_stateResult" , required = false)
    public String result;

    @Attribute(name = "xmlns" , empty = "http://tempuri.org/" , required = false)
    public String nameSpace;
}
