package com.selvabex.app.bean;

import java.util.ArrayList;

/**
 * A grade with its classes, as the server sends it: {gradeid, gradename, classlist[]}.
 * classlist is an ArrayList because callers hand it on as a Parcelable list.
 */
public class GradeBean {
    private String gradeid;
    private String gradename;
    private ArrayList<ClassGrade> classlist = new ArrayList<>();

    public String getGradeid() {
        return gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public ArrayList<ClassGrade> getClasslist() {
        return classlist;
    }
}
