/*
 * Holds one health entry as an item id, a label and a value, all strings. Parcelable lets it
 * travel in Intents, with the Parcel constructor reading the fields in the order writeToParcel
 * writes them.
 */
package com.selvabex.app.stuReport.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一项健康信息 (studies_dossier 的 healthinfo)
 */
public class HealthBean implements Parcelable {
    private String healthitemid;
    private String healthitem;
    private String healthvalue;

    public HealthBean() {
    }

    public String getHealthitemid() {
        return healthitemid;
    }

    public String getHealthitem() {
        return healthitem;
    }

    public String getHealthvalue() {
        return healthvalue;
    }

    /**
     * healthvalue is the only mutable field, so an edit screen can change the value while the item
     * id and label stay as parsed.
     */
    public void setHealthvalue(String healthvalue) {
        this.healthvalue = healthvalue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, item, value, and the Parcel constructor must read them back in that
        // same order.
        dest.writeString(healthitemid);
        dest.writeString(healthitem);
        dest.writeString(healthvalue);
    }

    protected HealthBean(Parcel in) {
        healthitemid = in.readString();
        healthitem = in.readString();
        healthvalue = in.readString();
    }

    public static final Creator<HealthBean> CREATOR = new Creator<HealthBean>() {
        @Override
        public HealthBean createFromParcel(Parcel source) {
            return new HealthBean(source);
        }

        @Override
        public HealthBean[] newArray(int size) {
            return new HealthBean[size];
        }
    };
}
