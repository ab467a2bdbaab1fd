/*
 * Immutable grade record: an id, a name, and the SchoolClass list passed in. The list is stored by
 * reference and returned as is, so changes made through the getter are seen by every holder.
 */
package com.selvabex.beans;

import java.util.List;

public class SchoolGrade {
    private String gradeid;
    private String gradename;
    private List<SchoolClass> schoolClassList;

    public SchoolGrade(String gradeid, String gradename, List<SchoolClass> schoolClassList) {
        this.gradeid = gradeid;
        this.gradename = gradename;
        this.schoolClassList = schoolClassList;
    }

    public String getGradeid() {
        return gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public List<SchoolClass> getSchoolClassList() {
        return schoolClassList;
    }
}
