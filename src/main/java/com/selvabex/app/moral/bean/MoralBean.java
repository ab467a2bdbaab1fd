/*
 * Plain holder for four string fields of a list entry, each read and written only through its
 * getter and setter, with no checks or conversion.
 */
package com.selvabex.app.moral.bean;

/**
 * Only the default constructor exists, so every field starts as null until its setter runs.
 */
public class MoralBean {
    private String list_title;

    private String list_id;

    private String list_contenttype;

    private String list_type;

    public String getList_title() {
        return list_title;
    }

    public void setList_title(String list_title) {
        this.list_title = list_title;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getList_contenttype() {
        return list_contenttype;
    }

    public void setList_contenttype(String list_contenttype) {
        this.list_contenttype = list_contenttype;
    }

    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }
}
