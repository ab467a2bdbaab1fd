package com.selvabex.app.bossbox.bean;

import java.util.List;

/**
 * One page of mailbox letters.
 */
public class BoxResult {
    private List<BoxLetter> xzxx;

    public List<BoxLetter> getXzxx() {
        return xzxx;
    }
}
