/*
 * Sends only the session key as the get_contacts_stu request, read from Variables.userInfo at
 * construction. With a single element, no @Order is given.
 */
package com.selvabex.app.net.notice;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "get_contacts_stu", strict = false)
public class GetStuReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.userInfo.getSession_key();
}
