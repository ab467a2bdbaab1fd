package com.selvabex.app.notice.bean;

/**
 * 联系人 (get_contacts_tea / get_contacts_stu 的 contacts), 也是通知的阅读人 (get_notice_readstate 的 readstate,
 * state "1" 已读 / "0" 未读)
 */
public class Contact {
    private String id;
    private String name;
    private String state;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }
}
