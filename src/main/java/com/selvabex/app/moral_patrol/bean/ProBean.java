/*
 * Holds one scoring item as five strings so it can be handed between Android components as a
 * Parcelable. Writing and reading are positional. The parcel constructor must read the fields in
 * exactly the order writeToParcel writes them, so a field added to one must be added at the same
 * place in the other.
 */
package com.selvabex.app.moral_patrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scoring item: its id, name, default score and the range a score must lie in.
 */
public class ProBean implements Parcelable {
    private String checkid;
    private String checkname;
    private String defaultvalue;
    private String maxvalue;
    private String minvalue;

    public String getCheckid() {
        return checkid;
    }

    public String getCheckname() {
        return checkname;
    }

    public String getDefaultvalue() {
        return defaultvalue;
    }

    /**
     * The range limits are strings, so a caller must parse them before comparing a score against
     * them.
     */
    public String getMaxvalue() {
        return maxvalue;
    }

    public String getMinvalue() {
        return minvalue;
    }

    public ProBean() {
    }

    /**
     * Reads in the same order writeToParcel writes; reading out of order would silently put one
     * field's value into another.
     */
    protected ProBean(Parcel in) {
        checkid = in.readString();
        checkname = in.readString();
        defaultvalue = in.readString();
        maxvalue = in.readString();
        minvalue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkid);
        dest.writeString(checkname);
        dest.writeString(defaultvalue);
        dest.writeString(maxvalue);
        dest.writeString(minvalue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by its name CREATOR when rebuilding ProBean objects, so it must
     * stay public, static and final.
     */
    public static final Creator<ProBean> CREATOR = new Creator<ProBean>() {
        @Override
        public ProBean createFromParcel(Parcel in) {
            return new ProBean(in);
        }

        @Override
        public ProBean[] newArray(int size) {
            return new ProBean[size];
        }
    };
}
