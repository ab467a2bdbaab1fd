package com.selvabex.app.choiceclass.bean;

import java.util.List;

/**
 * Reply of the course operations: weeks, open courses and courses not open yet.
 */
public class StuRes {
    private String result;
    private String error_code;
    private List<Week> term;
    private List<CourseBean> course;
    private List<CourseBean> notstartcourse;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<Week> getTerm() {
        return term;
    }

    public List<CourseBean> getCourse() {
        return course;
    }

    public List<CourseBean> getNotstartcourse() {
        return notstartcourse;
    }
}
