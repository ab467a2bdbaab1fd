/*
 * Maps the patrol_remove_image reply. Its result is one raw string, and the element and xmlns are
 * optional.
 */
package com.selvabex.app.net.patrol;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "patrol_remove_imageResponse")
public class PatrolDelPicRes {
    @Element(name = "patrol_remove_imageResult" , required = false)
    public String result;

    @Attribute(name = "xmlns" , empty = "http://tempuri.org/" , required = false)
    public String nameSpace;
}
