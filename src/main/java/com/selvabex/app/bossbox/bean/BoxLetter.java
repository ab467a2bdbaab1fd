/*
 * Holds one mailbox letter with its reply and status. Only reply_content and status have setters,
 * so those two can change after the letter is received while the other fields stay as parsed.
 */
package com.selvabex.app.bossbox.bean;

/**
 * One mailbox letter; status "1" published, "0" forbidden.
 */
public class BoxLetter {
    private String id;
    private String words_content;
    private String reply_content;
    private String status;
    private String adddate;

    public String getId() {
        return id;
    }

    public String getWords_content() {
        return words_content;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdddate() {
        return adddate;
    }
}
