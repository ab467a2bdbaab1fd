/*
 * Holds one school term and passes it between screens as a Parcelable. The three string fields
 * have only getters, so their values come from deserialized JSON or from a parcel.
 */
package com.selvabex.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A school term as gettermlistnew sends it: {id, name, isnow} ("1" marks the current term).
 */
public class TermBean implements Parcelable {
    private String id;
    private String name;
    private String isnow;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIsnow() {
        return isnow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(isnow);
    }

    /**
     * Reads id, name and isnow in the same order writeToParcel writes them, so the two methods
     * must always change together.
     */
    protected TermBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        isnow = in.readString();
    }

    public static final Creator<TermBean> CREATOR = new Creator<TermBean>() {
        @Override
        public TermBean createFromParcel(Parcel source) {
            return new TermBean(source);
        }

        @Override
        public TermBean[] newArray(int size) {
            return new TermBean[size];
        }
    };
}
