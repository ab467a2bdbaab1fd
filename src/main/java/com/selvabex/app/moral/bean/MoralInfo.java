/*
 * Holds one server reply: a result string, an error code and three typed lists. Each getter hands
 * back the stored reference itself, so a caller that changes a returned list changes this object's
 * list too.
 */
package com.selvabex.app.moral.bean;

import java.util.List;

public class MoralInfo {

    private String result;

    private String error_code;

    /**
     * These three fields start with a capital letter, so their setters assign without this, since
     * the lower-case parameter name differs from the field name.
     */
    private List<MoralDate> MoralCheck_Plane;

    private List<Mo> MoralCheck_time;

    private List<MoAdminBean> MoralCheck_list;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public List<MoralDate> getMoralCheck_Plane() {
        return MoralCheck_Plane;
    }

    public void setMoralCheck_Plane(List<MoralDate> moralCheck_Plane) {
        MoralCheck_Plane = moralCheck_Plane;
    }

    public List<Mo> getMoralCheck_time() {
        return MoralCheck_time;
    }

    public void setMoralCheck_time(List<Mo> moralCheck_time) {
        MoralCheck_time = moralCheck_time;
    }

    public List<MoAdminBean> getMoralCheck_list() {
        return MoralCheck_list;
    }

    public void setMoralCheck_list(List<MoAdminBean> moralCheck_list) {
        MoralCheck_list = moralCheck_list;
    }
}
