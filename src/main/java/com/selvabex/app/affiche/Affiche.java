/*
 * Holds one notice as six plain strings, even the count-like values such as commentSize, so
 * parsing never has to convert numbers. JsonParser.getAfficheList builds lists of these for
 * AfficheActivity, and AfficheAdapter shows only head and time in each row. When a row is tapped,
 * AfficheActivity sends infoDetail to the detail screen as the "url" extra. Every field is mutable
 * and can be null, because nothing here checks its input.
 */
package com.selvabex.app.affiche;

public class Affiche {
    private String image;
    private String head;
    private String point;
    private String time;
    /**
     * AfficheActivity passes this value on as the detail page address, not as text to display.
     */
    private String infoDetail;
    private String commentSize;

    /**
     * Arguments are positional strings of the same type, so swapping two at a call site still
     * compiles and silently misplaces data.
     */
    public Affiche(String image, String head, String point, String time,
                   String infoDetail, String commentSize) {
        super();
        this.image = image;
        this.head = head;
        this.point = point;
        this.time = time;
        this.infoDetail = infoDetail;
        this.commentSize = commentSize;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getInfoDetail() {
        return infoDetail;
    }

    public void setInfoDetail(String infoDetail) {
        this.infoDetail = infoDetail;
    }

    public String getCommentSize() {
        return commentSize;
    }

    public void setCommentSize(String commentSize) {
        this.commentSize = commentSize;
    }

    @Override
    public String toString() {
        return "Affiche [image=" + image + ", head=" + head + ", point="
                + point + ", time=" + time + ", infoDetail=" + infoDetail
                + ", commentSize=" + commentSize + "]";
    }


}
