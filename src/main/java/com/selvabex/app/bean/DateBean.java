package com.selvabex.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvabex.final_tag.DateUtils;

/**
 * A chosen day: name is what the screen shows (DateUtils.NAME), value what is sent to the server
 * (DateUtils.VALUE).
 */
public class DateBean implements Parcelable {
    private String name;
    private String value;

    public DateBean() {
    }

    /**
     * Sets the value from a time in milliseconds, and the name too when withName is true.
     */
    public void setValue_long(long time, boolean withName) {
        value = DateUtils.getDateTime(DateUtils.VALUE, time);
        if (withName) {
            name = DateUtils.getDateTime(DateUtils.NAME, time);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    protected DateBean(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public static final Creator<DateBean> CREATOR = new Creator<DateBean>() {
        @Override
        public DateBean createFromParcel(Parcel source) {
            return new DateBean(source);
        }

        @Override
        public DateBean[] newArray(int size) {
            return new DateBean[size];
        }
    };
}
