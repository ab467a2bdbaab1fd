/*
 * Builds the XML body of a get_safes_reportcount request that carries only the session key. The
 * key is copied from Variables.userInfo at construction, so userInfo must already be non-null.
 */
package com.selvabex.app.net.safety;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_safes_reportcount", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class DangerCountReq {
    @Element(name = "session_key", required = true)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    public DangerCountReq() {
        session_key = Variables.userInfo.getSession_key();
    }
}
