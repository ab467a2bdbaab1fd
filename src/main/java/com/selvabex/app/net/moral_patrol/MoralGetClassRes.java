/*
 * Maps the get_pxjjmoral_class reply. Its result element is kept as one raw string, and both that
 * element and xmlns may be absent.
 */
package com.selvabex.app.net.moral_patrol;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "get_pxjjmoral_classResponse")
public class MoralGetClassRes {
    @Element(name = "get_pxjjmoral_classResult", required = false)
    public String result;

    @Attribute(name = "xmlns" , empty = "http://tempuri.org/" , required = false)
    public String nameSpace;
}
