package com.selvabex.app.moral_patrol.bean;

import java.util.List;

/**
 * A grade with its classes and their scores for one scoring item.
 */
public class ProGrade {
    private String gradeid;
    private String gradename;
    private List<ProClass> classlist;

    public String getGradeid() {
        return gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public List<ProClass> getClasslist() {
        return classlist;
    }
}
