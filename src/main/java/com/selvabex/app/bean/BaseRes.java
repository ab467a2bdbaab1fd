package com.selvabex.app.bean;

import java.util.List;

/**
 * Common gson reply: {"result":"true"|"false","error_code":…} plus the lists some operations add
 * (gettermlistnew: term, get_class_list: gradelist, saveimg: img).
 */
public class BaseRes {
    private String result;
    private String error_code;
    private List<TermBean> term;
    private List<GradeBean> gradelist;
    private String img;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<TermBean> getTerm() {
        return term;
    }

    public List<GradeBean> getGradelist() {
        return gradelist;
    }

    public String getImg() {
        return img;
    }
}
