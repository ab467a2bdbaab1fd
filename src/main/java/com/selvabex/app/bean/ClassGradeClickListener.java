package com.selvabex.app.bean;

/**
 * Callbacks to show or hide the class rows under a grade row.
 */
public interface ClassGradeClickListener {
    void onExpandChildren(ClassGrade bean);

    void onHideChildren(ClassGrade bean);
}
