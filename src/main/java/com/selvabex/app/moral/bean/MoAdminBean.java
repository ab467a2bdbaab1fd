package com.selvabex.app.moral.bean;

/**
 * A submitted duty day in the leader's list; issh is 已审核 or 未审核.
 */
public class MoAdminBean {
    private String id;
    private String date;
    private String adddate;
    private String issh;
    private String suggestion;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getAdddate() {
        return adddate;
    }

    public String getIssh() {
        return issh;
    }

    public String getSuggestion() {
        return suggestion;
    }
}
