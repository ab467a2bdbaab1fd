/*
 * Immutable holder of one news item with id, date, status, title and url strings. All are set by
 * the constructor and only read through getters; nothing here checks or parses them.
 */
package com.selvabex.beans;

public class AdminNews {
    private String id;
    private String date;
    private String status;
    private String title;
    private String url;

    public AdminNews(String id, String date, String status, String title, String url) {
        this.id = id;
        this.date = date;
        this.status = status;
        this.title = title;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
