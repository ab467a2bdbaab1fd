/*
 * Sends only the session key as the get_contacts_tea request, read from Variables.userInfo when
 * the object is built. It has a single element, so there is no @Order.
 */
package com.selvabex.app.net.notice;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "get_contacts_tea", strict = false)
public class GetTeaReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.userInfo.getSession_key();
}
