/*
 * Builds the paged get_Maintain_user request, with a session key from Base.user, a deal state
 * defaulting to "0", a page number and a fixed page size.
 */
package com.selvabex.app.net.maintain;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * The Order annotation fixes the element sequence as session_key, dealstate, page, size.
 */
@Root(name = "get_Maintain_user", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = { "session_key", "dealstate", "page", "size" })
public class MaintainListReq {
    /**
     *  手机网关接口的session_key
     */
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    /**
     * 处理状态，默认为0
     */
    @Element(name = "dealstate", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public String dealstate = "0";

    /**
     * 页码
     */
    @Element(name = "page", required = false)
    @Namespace(reference = "http://tempuri.org/")
    public int page;

    /**
     * 每页数量
     */
    @Element(name = "size", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int size = 10;

    public MaintainListReq() {
        // Only the session key is set here, so page stays 0 unless a caller assigns it. Because
        // size is private and has no setter, every request asks for 10 items.
        this.session_key = Base.user.getSession_key();
    }

}
