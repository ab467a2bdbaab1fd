/*
 * Builds the getMaintainclass request, sending only the session key read from Variables.userInfo
 * when the object is constructed.
 */
package com.selvabex.app.net.maintain;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 获取报修类型信息
 **/
@Root(name = "getMaintainclass", strict = false)
@org.simpleframework.xml.Namespace(reference = "http://tempuri.org/")
public class BranchTypeReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    public BranchTypeReq() {
        // This reads Variables.userInfo, not Base.user, so it uses whatever key that object holds
        // at construction time.
        this.session_key = Variables.userInfo.getSession_key();
    }
}
