/*
 * Builds the logout request, writing session_key, andios and apikey in that fixed order, with
 * every value filled in by the constructor.
 */
package com.selvabex.app.net.model;

import com.selvabex.base.Variables;
import com.selvabex.db.UserPreferences;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * 登出接口类
 */
@Root(name = "logout", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = { "session_key", "andios", "apikey" })
public class LogoutReq {
    /**
     * 手机网关接口的session_key
     */
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    /**
     * 分辨是Android系统还是IOS系统
     */
    @Element(name = "andios", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String andios;

    /**
     * 极光推送key
     */
    @Element(name = "apikey", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String apikey;

    public LogoutReq() {
        this.andios = "and";
        this.session_key = Variables.userInfo.getSession_key();
        // All three values are read at construction: the platform tag is fixed to "and", the
        // session key comes from Variables.userInfo, and the push key comes from UserPreferences.
        this.apikey = UserPreferences.getInstance().getJPushKey();
    }

    // Overridden to return an empty string, so printing a logout request shows none of its field
    // values.
    @Override
    public String toString() {
        return "";
    }
}
