package com.selvabex.app.moral.bean;

import java.util.List;

/**
 * One time period of a day's duty sheet, with its check items; content is the leader's opinion.
 */
public class Mo {
    private String time;
    private String id;
    private String content;
    private List<Mobean> MoralCheck_content;

    public String getTime() {
        return time;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public List<Mobean> getMoralCheck_content() {
        return MoralCheck_content;
    }
}
