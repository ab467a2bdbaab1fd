/*
 * Immutable record of a class: its own id and name, the id and name of its grade, and a list of
 * NewsMenu entries. The list reference is stored and returned as given, so every holder shares it.
 */
package com.selvabex.beans;

import java.util.List;

public class SchoolClass {
    private String classid;
    private String classname;
    private String gradeid;
    private String gradename;
    private List<NewsMenu> newsMenuList;

    public SchoolClass(String classid, String classname, String gradeid, String gradename, List<NewsMenu> newsMenuList) {
        this.classid = classid;
        this.classname = classname;
        this.gradeid = gradeid;
        this.gradename = gradename;
        this.newsMenuList = newsMenuList;
    }

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }

    public String getGradeid() {
        return gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public List<NewsMenu> getNewsMenuList() {
        return newsMenuList;
    }
}
