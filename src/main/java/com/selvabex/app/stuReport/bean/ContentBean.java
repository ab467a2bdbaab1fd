/*
 * Holds one record of a report section: an id, title and content for comment entries, or a class
 * id, name and student list when it stands for a class. It is Parcelable so it can travel in
 * Intents and Bundles. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.selvabex.app.stuReport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目下的一条记录 (listid, listtitle, listcontent); 教师端为一个班级 (classid, classname, stulist)
 */
public class ContentBean implements Parcelable {
    private String listid;
    private String listtitle;
    private String listcontent;
    private String classid;
    private String classname;
    /**
     * Starts empty so a bean built with the no-argument constructor returns a list, not null.
     */
    private ArrayList<StuBeanReport> stulist = new ArrayList<>();

    public ContentBean() {
    }

    public String getListid() {
        return listid;
    }

    public String getListtitle() {
        return listtitle;
    }

    public String getListcontent() {
        return listcontent;
    }

    /**
     * listcontent is the only field with a setter, so it is the only value callers can change
     * after parsing.
     */
    public void setListcontent(String listcontent) {
        this.listcontent = listcontent;
    }

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }

    public List<StuBeanReport> getStulist() {
        return stulist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is what the Parcel constructor reads back, field by field.
        dest.writeString(listid);
        dest.writeString(listtitle);
        dest.writeString(listcontent);
        dest.writeString(classid);
        dest.writeTypedList(stulist);
    }

    protected ContentBean(Parcel in) {
        listid = in.readString();
        listtitle = in.readString();
        listcontent = in.readString();
        classid = in.readString();
        // Each student is rebuilt through StuBeanReport.CREATOR, matching the writeTypedList call
        // above.
        stulist = in.createTypedArrayList(StuBeanReport.CREATOR);
    }

    public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel source) {
            return new ContentBean(source);
        }

        @Override
        public ContentBean[] newArray(int size) {
            return new ContentBean[size];
        }
    };
}
