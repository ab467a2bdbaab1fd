/*
 * Holds one student's basic profile as fourteen strings. These cover name and head picture, class,
 * sex, birthday, nation, each parent's name, phone and work, the home address and a delivery
 * method. Parceling writes all fourteen in declaration order and the Parcel constructor reads them
 * back in that same order. Any field added, removed or reordered must change both methods in step.
 * Getters are read-only, and there are no setters.
 */
package com.selvabex.app.stuReport.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学生基本信息 (studies_dossier 的 stuinfo)
 */
public class StuReportBase implements Parcelable {
    private String stuname;
    private String stuheadpic;
    private String classname;
    private String stusex;
    private String stuBirthday;
    private String nation;
    private String fathername;
    private String fathertel;
    private String fatherwork;
    private String mothername;
    private String mothertel;
    private String motherwork;
    private String homeaddr;
    private String deliverymethod;

    /**
     * The no-argument constructor is kept alongside the protected Parcel constructor, so the class
     * can still be built without a Parcel.
     */
    public StuReportBase() {
    }

    public String getStuname() {
        return stuname;
    }

    public String getStuheadpic() {
        return stuheadpic;
    }

    public String getClassname() {
        return classname;
    }

    public String getStusex() {
        return stusex;
    }

    public String getStuBirthday() {
        return stuBirthday;
    }

    public String getNation() {
        return nation;
    }

    public String getFathername() {
        return fathername;
    }

    public String getFathertel() {
        return fathertel;
    }

    public String getFatherwork() {
        return fatherwork;
    }

    public String getMothername() {
        return mothername;
    }

    public String getMothertel() {
        return mothertel;
    }

    public String getMotherwork() {
        return motherwork;
    }

    public String getHomeaddr() {
        return homeaddr;
    }

    public String getDeliverymethod() {
        return deliverymethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor below, and both list the
        // fields in declaration order.
        dest.writeString(stuname);
        dest.writeString(stuheadpic);
        dest.writeString(classname);
        dest.writeString(stusex);
        dest.writeString(stuBirthday);
        dest.writeString(nation);
        dest.writeString(fathername);
        dest.writeString(fathertel);
        dest.writeString(fatherwork);
        dest.writeString(mothername);
        dest.writeString(mothertel);
        dest.writeString(motherwork);
        dest.writeString(homeaddr);
        dest.writeString(deliverymethod);
    }

    /**
     * Each readString call takes the next value written, so this order must match writeToParcel
     * exactly or values land in the wrong fields.
     */
    protected StuReportBase(Parcel in) {
        stuname = in.readString();
        stuheadpic = in.readString();
        classname = in.readString();
        stusex = in.readString();
        stuBirthday = in.readString();
        nation = in.readString();
        fathername = in.readString();
        fathertel = in.readString();
        fatherwork = in.readString();
        mothername = in.readString();
        mothertel = in.readString();
        motherwork = in.readString();
        homeaddr = in.readString();
        deliverymethod = in.readString();
    }

    /**
     * Android finds this CREATOR to rebuild the bean when it is read from a Parcel, for example
     * out of an Intent extra.
     */
    public static final Creator<StuReportBase> CREATOR = new Creator<StuReportBase>() {
        @Override
        public StuReportBase createFromParcel(Parcel source) {
            return new StuReportBase(source);
        }

        @Override
        public StuReportBase[] newArray(int size) {
            return new StuReportBase[size];
        }
    };
}
