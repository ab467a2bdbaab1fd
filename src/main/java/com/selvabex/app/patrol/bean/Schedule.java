/*
 * Id/name pair made Parcelable, so a time slot can be written to and rebuilt from a Parcel.
 */
package com.selvabex.app.patrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 巡查节次 (patrol time slot): id and name as the server sends them.
 */
public class Schedule implements Parcelable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, id then name, must match the read order in the Parcel constructor; if
        // one side swaps, each field gets the other's value.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public Schedule() {
    }

    protected Schedule(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances; newArray only
     * allocates a typed array of nulls.
     */
    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel source) {
            return new Schedule(source);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };
}
