package com.selvabex.app.moral_patrol.bean;

import java.util.List;

/**
 * Reply of the class-scoring operations: the scoring items of a date, the grades with their
 * classes, or the result of a submission.
 */
public class MoralRes {
    private String result;
    private String error_code;
    private List<ProBean> pxjjmoral_table;
    private List<ProGrade> pxjjmoral_grade;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<ProBean> getPxjjmoral_table() {
        return pxjjmoral_table;
    }

    public List<ProGrade> getPxjjmoral_grade() {
        return pxjjmoral_grade;
    }
}
