/*
 * Pairs a leave type's id with its display name. Both are set once in the constructor and are only
 * read afterwards.
 */
package com.selvabex.app.attennew.bean;

public class LeaveType {
    private String typeid;
    private String typename;

    public LeaveType(String typeid, String typename) {
        this.typeid = typeid;
        this.typename = typename;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getTypename() {
        return typename;
    }
}
