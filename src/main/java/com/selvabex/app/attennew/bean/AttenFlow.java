/*
 * Holds one step of an approval flow as read from server JSON. All five string fields have only
 * getters, so their values arrive by deserialization and nothing here changes them.
 */
package com.selvabex.app.attennew.bean;

/**
 * 流程中的一步: 谁 (name, avatar), 状态, 时间与内容
 */
public class AttenFlow {
    private String name;
    private String state;
    private String time;
    private String content;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }
}
