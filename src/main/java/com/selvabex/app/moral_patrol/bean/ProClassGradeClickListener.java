/*
 * Declares two callbacks, each taking the ProClass entry whose children are to be expanded or
 * hidden.
 */
package com.selvabex.app.moral_patrol.bean;

public interface ProClassGradeClickListener {
    void onExpandChildren(ProClass proClass);

    void onHideChildren(ProClass proClass);
}
