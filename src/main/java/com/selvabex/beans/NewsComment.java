/*
 * Immutable record of one news comment: content, date, repid, ip and name strings. They are set
 * once in the constructor and only read afterwards; none is validated, so any may be null.
 */
package com.selvabex.beans;

public class NewsComment {
    private String content;
    private String date;
    private String repid;
    private String ip;
    private String name;

    public NewsComment(String content, String date, String repid, String ip, String name) {
        this.content = content;
        this.date = date;
        this.repid = repid;
        this.ip = ip;
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getRepid() {
        return repid;
    }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }
}
