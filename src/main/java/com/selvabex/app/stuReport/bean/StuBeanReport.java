/*
 * Holds one student in a report reply: id, name, head picture, a vote count, the isadd flag, and
 * two nested lists. The lists are the comment records (ContentBean) and the evaluation items
 * (ReportThree). The detail adapter reads isadd to label a student as rated or not. Parceling
 * writes the five strings and then the two lists, and the Parcel constructor mirrors that order.
 */
package com.selvabex.app.stuReport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个学生: 教师评语的记录 (contentlist, isadd) 或互评的得票 (votecount) 与评价项 (tablelist)
 */
public class StuBeanReport implements Parcelable {
    private String stuid;
    private String stuname;
    private String headpic;
    /**
     * The vote count is a string, so callers must convert it before doing any arithmetic.
     */
    private String votecount;
    private String isadd;
    /**
     * Both lists start empty, so a bean built with the no-argument constructor returns lists, not
     * null.
     */
    private ArrayList<ContentBean> contentlist = new ArrayList<>();
    private ArrayList<ReportThree> tablelist = new ArrayList<>();

    public StuBeanReport() {
    }

    public String getStuid() {
        return stuid;
    }

    public String getStuname() {
        return stuname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getVotecount() {
        return votecount;
    }

    public String getIsadd() {
        return isadd;
    }

    public List<ContentBean> getContentlist() {
        return contentlist;
    }

    public List<ReportThree> getTablelist() {
        return tablelist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stuid);
        dest.writeString(stuname);
        dest.writeString(headpic);
        dest.writeString(votecount);
        dest.writeString(isadd);
        // contentlist is written before tablelist; the constructor reads them back in that order,
        // each through its element's CREATOR.
        dest.writeTypedList(contentlist);
        dest.writeTypedList(tablelist);
    }

    protected StuBeanReport(Parcel in) {
        stuid = in.readString();
        stuname = in.readString();
        headpic = in.readString();
        votecount = in.readString();
        isadd = in.readString();
        contentlist = in.createTypedArrayList(ContentBean.CREATOR);
        tablelist = in.createTypedArrayList(ReportThree.CREATOR);
    }

    public static final Creator<StuBeanReport> CREATOR = new Creator<StuBeanReport>() {
        @Override
        public StuBeanReport createFromParcel(Parcel source) {
            return new StuBeanReport(source);
        }

        @Override
        public StuBeanReport[] newArray(int size) {
            return new StuBeanReport[size];
        }
    };
}
