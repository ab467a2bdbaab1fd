/*
 * Holds one selectable evaluation item with a name and a selection flag. The flag is a string, not
 * a boolean, and it is parceled along with the name in a fixed order.
 */
package com.selvabex.app.stuReport.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 互评的一项: tablename, isselect ("true"/"false")
 */
public class ReportThree implements Parcelable {
    private String tablename;
    private String isselect;

    public ReportThree() {
    }

    public String getTablename() {
        return tablename;
    }

    public String getIsselect() {
        return isselect;
    }

    /**
     * The flag stays a string, so callers pass "true" or "false" text rather than a boolean.
     */
    public void setIsselect(String isselect) {
        this.isselect = isselect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name first, then flag; the Parcel constructor reads them in this order.
        dest.writeString(tablename);
        dest.writeString(isselect);
    }

    protected ReportThree(Parcel in) {
        tablename = in.readString();
        isselect = in.readString();
    }

    public static final Creator<ReportThree> CREATOR = new Creator<ReportThree>() {
        @Override
        public ReportThree createFromParcel(Parcel source) {
            return new ReportThree(source);
        }

        @Override
        public ReportThree[] newArray(int size) {
            return new ReportThree[size];
        }
    };
}
