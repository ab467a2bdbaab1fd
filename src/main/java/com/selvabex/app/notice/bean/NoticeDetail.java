/*
 * Carries a notice detail's list of image strings, with one getter and one setter.
 */
package com.selvabex.app.notice.bean;

import java.util.List;

public class NoticeDetail {
    private List<String> images;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
