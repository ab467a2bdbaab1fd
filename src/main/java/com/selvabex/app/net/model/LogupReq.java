/*
 * Builds the login request. The caller fills in the public username, password, role_id and appid
 * fields, and the constructor sets the platform tag.
 */
package com.selvabex.app.net.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * 登录接口类
 */
@Root(name = "login", strict = false)
@org.simpleframework.xml.Namespace(reference = "http://tempuri.org/")
public class LogupReq {

    /**
     * 用户名
     **/
    @Element(name = "username", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String username;
    /**
     * 密码
     **/
    @Element(name = "password", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String password;
    /**
     * 角色id
     **/
    @Element(name = "role_id", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String role_id;

    /**
     * Set by the caller, like username, password and role_id; if it is left null, the element is
     * optional.
     */
    @Element(name = "appid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String appid;

    /**
     * 分辨是Android系统还是IOS系统
     */
    @Element(name = "andios", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String andios;

    public LogupReq() {
        // The platform tag is fixed to "and" and, being private with no setter, cannot be changed
        // after construction.
        this.andios = "and";
    }

    @Override
    public String toString() {
        return "LogupReq{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", role_id='" + role_id + '\'' +
                ", appid='" + appid + '\'' +
                ", andios='" + andios + '\'' +
                '}';
    }
}
