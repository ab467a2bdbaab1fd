/*
 * Receives the parsed JSON of the report operations. result and error_code report success or
 * failure, and the lists hold whatever a given operation returns. The main activity parses it with
 * gson and checks result against "true" before reading menulist.
 */
package com.selvabex.app.stuReport.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * gson reply of the studies_* operations: result / error_code and the lists each operation fills.
 */
public class StuReportRes {
    private String result;
    private String error_code;
    /**
     * All lists start empty, so a reply that leaves out a key still gives an empty list rather
     * than null.
     */
    private List<ScoreInfo> scoreinfo = new ArrayList<>();
    private List<StuReportBase> stuinfo = new ArrayList<>();
    /**
     * This is declared as ArrayList, but its getter exposes it only as List.
     */
    private ArrayList<HealthBean> healthinfo = new ArrayList<>();
    private List<MenuBean> menulist = new ArrayList<>();
    private List<StuBeanReport> stulist = new ArrayList<>();

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<ScoreInfo> getScoreinfo() {
        return scoreinfo;
    }

    public List<StuReportBase> getStuinfo() {
        return stuinfo;
    }

    public List<HealthBean> getHealthinfo() {
        return healthinfo;
    }

    public List<MenuBean> getMenulist() {
        return menulist;
    }

    public List<StuBeanReport> getStulist() {
        return stulist;
    }
}
