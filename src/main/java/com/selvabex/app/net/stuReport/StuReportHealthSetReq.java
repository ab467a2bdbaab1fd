/*
 * Request body for the studies_sethealth call, which Simple XML writes as session_key, stuid,
 * termid, then the healthitemid and healthvalue string lists, in that order, all in the
 * tempuri.org namespace.
 */
package com.selvabex.app.net.stuReport;

import com.selvabex.base.Base;

import java.util.ArrayList;
import java.util.Arrays;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * studies_sethealth 的请求
 */
@Root(name = "studies_sethealth", strict = false)
@Namespace(reference = "http://tempuri.org/")
@Order(elements = {"session_key", "stuid", "termid", "healthitemid", "healthvalue"})
public class StuReportHealthSetReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key;

    // stuid and termid are primitives, so they are always written, and each is 0 unless its setter
    // was called.
    @Element(name = "stuid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int stuid;

    @Element(name = "termid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int termid;

    // Each string becomes one arr:string entry inside healthitemid, and the same holds for
    // healthvalue. A list whose setter was never called stays null and is left out, since it is
    // not required.
    @ElementList(entry = "arr:string", name = "healthitemid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private ArrayList<String> healthitemid;

    @ElementList(entry = "arr:string", name = "healthvalue", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private ArrayList<String> healthvalue;

    public StuReportHealthSetReq() {
        session_key = Base.user.getSession_key();
    }

    public void setStuid(int stuid) {
        this.stuid = stuid;
    }

    public void setTermid(int termid) {
        this.termid = termid;
    }

    public void setHealthitemid(String[] healthitemid) {
        // The array is copied into a new ArrayList, so later edits to the caller's array do not
        // change the request. A null array makes Arrays.asList throw.
        this.healthitemid = new ArrayList<>(Arrays.asList(healthitemid));
    }

    public void setHealthvalue(String[] healthvalue) {
        this.healthvalue = new ArrayList<>(Arrays.asList(healthvalue));
    }
}
