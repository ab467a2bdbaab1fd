/*
 * Holds a list of Numbean entries, exposed only through its getter.
 */
package com.selvabex.app;

import java.util.List;

/** getnoticenum 的回复: 各类未读数 */
public class NumRe {
    private List<Numbean> notices;

    public List<Numbean> getNotices() {
        return notices;
    }
}
