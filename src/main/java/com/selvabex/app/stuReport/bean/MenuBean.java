/*
 * Describes one report menu: its id, display name and content type, plus two nested lists of
 * ContentBean. contentlist holds the entries and classlist holds classes. The main activity reads
 * contentid, contentname and classlist to build its class tabs. Parceling writes the three
 * strings, then contentlist, then classlist, and the Parcel constructor reads them back in that
 * order.
 */
package com.selvabex.app.stuReport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案栏目: contenttype 决定填写表单 (images[_n] / single[_title] / list[_title])
 */
public class MenuBean implements Parcelable {
    private String contentid;
    private String contentname;
    private String contenttype;
    /**
     * Both lists start empty, so a bean built with the no-argument constructor returns lists, not
     * null.
     */
    private ArrayList<ContentBean> contentlist = new ArrayList<>();
    private ArrayList<ContentBean> classlist = new ArrayList<>();

    public MenuBean() {
    }

    public String getContentid() {
        return contentid;
    }

    public String getContentname() {
        return contentname;
    }

    public String getContenttype() {
        return contenttype;
    }

    public List<ContentBean> getContentlist() {
        return contentlist;
    }

    public List<ContentBean> getClasslist() {
        return classlist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentid);
        dest.writeString(contentname);
        dest.writeString(contenttype);
        // contentlist goes before classlist; both are ContentBean lists, so swapping the order on
        // either side would silently mix them up.
        dest.writeTypedList(contentlist);
        dest.writeTypedList(classlist);
    }

    protected MenuBean(Parcel in) {
        contentid = in.readString();
        contentname = in.readString();
        contenttype = in.readString();
        // Each element is rebuilt through ContentBean.CREATOR.
        contentlist = in.createTypedArrayList(ContentBean.CREATOR);
        classlist = in.createTypedArrayList(ContentBean.CREATOR);
    }

    public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
        @Override
        public MenuBean createFromParcel(Parcel source) {
            return new MenuBean(source);
        }

        @Override
        public MenuBean[] newArray(int size) {
            return new MenuBean[size];
        }
    };
}
