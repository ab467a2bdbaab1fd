/*
 * News list entry whose image, headline, summary, time and detail strings are fixed by the
 * constructor. The news id is not a constructor argument: it stays null until setNews_id is
 * called, and it is the only field that can change.
 */
package com.selvabex.beans;

public class SchoolNews {
    private String newslist_image;
    private String newslist_head;
    private String newslist_point;
    private String newslist_time;
    private String news_info_detailed;
    private String news_id;

    public SchoolNews(String newslist_image, String newslist_head, String newslist_point, String newslist_time, String news_info_detailed) {
        this.newslist_image = newslist_image;
        this.newslist_head = newslist_head;
        this.newslist_point = newslist_point;
        this.newslist_time = newslist_time;
        this.news_info_detailed = news_info_detailed;
    }

    public String getNewslist_image() {
        return newslist_image;
    }

    public String getNewslist_head() {
        return newslist_head;
    }

    public String getNewslist_point() {
        return newslist_point;
    }

    public String getNewslist_time() {
        return newslist_time;
    }

    public String getNews_info_detailed() {
        return news_info_detailed;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }
}
