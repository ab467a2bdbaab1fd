package com.selvabex.app.teaclass.bean;

/**
 * A chosen course in the selection record: its id and name.
 */
public class CourseDetail {
    private String id;
    private String coursename;

    public String getId() {
        return id;
    }

    public String getCoursename() {
        return coursename;
    }
}
