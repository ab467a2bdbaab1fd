/*
 * Holds one selectable approver's id and name. It is Serializable so the chosen item can be put
 * into an Intent.
 */
package com.selvabex.app.attennew.bean;

import java.io.Serializable;

/**
 * 可选的人 (审批人): attendance_approve 的一项
 */
public class Subject implements Serializable {
    private String user_id;
    private String user_name;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }
}
