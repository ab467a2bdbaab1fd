package com.selvabex.app.moral.bean;

/**
 * One check item of a duty sheet with the note written for it.
 */
public class Mobean {
    private String title;
    private String id;
    private String content;
    private String state;
    private String username;
    private String usertype;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getState() {
        return state;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertype() {
        return usertype;
    }
}
