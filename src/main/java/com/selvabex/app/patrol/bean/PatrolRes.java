/*
 * Gson fills this from a patrol reply; only fields whose names match keys in that reply get set,
 * and the rest stay null.
 */
package com.selvabex.app.patrol.bean;

import com.selvabex.app.bean.GradeBean;

import java.util.List;

/**
 * gson form of every patrol reply: result and error_code, plus the list the call returns.
 */
public class PatrolRes {

    private String result;
    /**
     * The snake_case names must match the JSON keys exactly. recordlist and record both hold
     * PatrolDetail lists under different keys, and a given call fills whichever one it uses.
     */
    private String error_code;
    private List<PatrolDetail> recordlist;
    private List<PatrolDetail> record;
    private List<GradeBean> gradelist;
    private List<Schedule> list;
    private List<String> images;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<PatrolDetail> getRecordlist() {
        return recordlist;
    }

    public List<PatrolDetail> getRecord() {
        return record;
    }

    public List<GradeBean> getGradelist() {
        return gradelist;
    }

    public List<Schedule> getList() {
        return list;
    }

    public List<String> getImages() {
        return images;
    }
}
