/*
 * Holds an id and a weak string as a plain mutable bean; both stay null until set.
 */
package com.selvabex.app.choiceclass.bean;

public class Week {
    private String id;
    private String weak;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeak() {
        return weak;
    }

    public void setWeak(String weak) {
        this.weak = weak;
    }
}
