/*
 * Request element for the saveimg operation, carrying the session key and an encoded image with
 * its extension. Order fixes the sequence of children, and each child sits in the same namespace
 * as the root.
 */
package com.selvabex.app.net;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * 上传图片 (Base64 的 jpg)
 */
@Root(name = "saveimg", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "image_file", "fileext"})
public class SaveImgReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    @Element(name = "image_file", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String image_file;

    @Element(name = "fileext", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String fileext;

    // The key is copied from Base.user once, at construction, so Base.user must be set before this
    // runs, and a later key change is not picked up.
    public SaveImgReq() {
        session_key = Base.user.getSession_key();
    }

    public void setImage_file(String image_file) {
        this.image_file = image_file;
    }

    public void setFileext(String fileext) {
        this.fileext = fileext;
    }
}
