/*
 * Holds a list of scroll images, each with an image URL, a tit string, a detail string and a
 * comment count kept as a string, with a getter and setter for every field. The nested class is
 * static, so items can be built without an outer NewPagerPic.
 */
package com.selvabex.app.school.bean;

import java.util.List;

public class NewPagerPic {
    private List<ScrollImage> scroll_image;

    public List<ScrollImage> getScroll_image() {
        return scroll_image;
    }

    public void setScroll_image(List<ScrollImage> scroll_image) {
        this.scroll_image = scroll_image;
    }

    public static class ScrollImage {
        private String imgurl;
        private String tit;
        private String detail;
        private String newsComment_size;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getTit() {
            return tit;
        }

        public void setTit(String tit) {
            this.tit = tit;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getNewsComment_size() {
            return newsComment_size;
        }

        public void setNewsComment_size(String newsComment_size) {
            this.newsComment_size = newsComment_size;
        }

        /**
         * This only constructor fills three of the four fields, so newsComment_size stays null
         * until setNewsComment_size is called.
         */
        public ScrollImage(String imgurl, String tit, String detail) {
            this.imgurl = imgurl;
            this.tit = tit;
            this.detail = detail;
        }
    }
}
