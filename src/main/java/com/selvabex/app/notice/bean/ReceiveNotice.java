/*
 * Holds one received notice as seven strings, all set once by the constructor; the class has only
 * getters, so its values cannot change after it is built.
 */
package com.selvabex.app.notice.bean;

public class ReceiveNotice {
    private String id;
    private String state;
    private String date;
    private String title;
    private String content;
    private String sender;
    private String url;

    /**
     * Every argument is a String, so swapping two compiles without complaint; callers must pass
     * id, state, date, title, content, sender and url in exactly this order.
     */
    public ReceiveNotice(String id, String state, String date, String title, String content, String sender, String url) {
        this.id = id;
        this.state = state;
        this.date = date;
        this.title = title;
        this.content = content;
        this.sender = sender;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSender() {
        return sender;
    }

    public String getUrl() {
        return url;
    }
}
