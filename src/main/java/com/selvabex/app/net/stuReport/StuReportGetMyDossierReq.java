/*
 * Request body for the studies_dossier call, which Simple XML writes as session_key, stuid and
 * termid in that order in the tempuri.org namespace.
 */
package com.selvabex.app.net.stuReport;

import com.selvabex.base.Base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * studies_dossier 的请求
 */
@Root(name = "studies_dossier", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "stuid", "termid"})
public class StuReportGetMyDossierReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    // stuid and termid are int fields, so they are always serialized, and each is 0 unless its
    // setter ran.
    @Element(name = "stuid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int stuid;

    @Element(name = "termid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int termid;

    public StuReportGetMyDossierReq() {
        // The key is copied from Base.user once, and Base.user must not be null at this point.
        session_key = Base.user.getSession_key();
    }

    public void setStuid(int stuid) {
        this.stuid = stuid;
    }

    public void setTermid(int termid) {
        this.termid = termid;
    }
}
