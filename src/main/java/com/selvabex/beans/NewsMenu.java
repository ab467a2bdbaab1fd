/*
 * Tree node for a menu column: an id and a name, plus an islast flag and a child list of the same
 * type. The two-argument constructor leaves the flag and the children null. Only islast can change
 * after construction, and the child list is stored and returned by reference.
 */
package com.selvabex.beans;

import java.util.List;

public class NewsMenu {
    private String programa_id;
    private String programa_name;
    private String islast;
    private List<NewsMenu> newsMenuList;

    public NewsMenu(String programa_id, String programa_name) {
        this.programa_id = programa_id;
        this.programa_name = programa_name;
    }

    public NewsMenu(String programa_id, String programa_name, String islast, List<NewsMenu> newsMenuList) {
        this.programa_id = programa_id;
        this.programa_name = programa_name;
        this.islast = islast;
        this.newsMenuList = newsMenuList;
    }

    public String getPrograma_id() {
        return programa_id;
    }

    public String getPrograma_name() {
        return programa_name;
    }

    public String getIslast() {
        return islast;
    }

    public void setIslast(String islast) {
        this.islast = islast;
    }

    public List<NewsMenu> getNewsMenuList() {
        return newsMenuList;
    }
}
