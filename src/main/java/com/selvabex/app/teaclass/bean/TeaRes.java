package com.selvabex.app.teaclass.bean;

import java.util.List;

/**
 * Reply with the teacher course weeks, or the courses a user has chosen.
 */
public class TeaRes {
    private List<Week> term;
    private List<CourseDetail> course;

    public List<Week> getTerm() {
        return term;
    }

    public List<CourseDetail> getCourse() {
        return course;
    }
}
