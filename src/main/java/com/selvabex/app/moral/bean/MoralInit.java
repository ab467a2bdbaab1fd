/*
 * A list entry that can be carried between Android components as a Parcelable. It has two shapes:
 * one with only a title, an id and a group flag, and one with the list_* fields. The constructor
 * that reads from a Parcel must read the nine values in exactly the order writeToParcel writes
 * them, so both must change together.
 */
package com.selvabex.app.moral.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MoralInit implements Parcelable {
    private String list_title;

    private String list_id;

    private String list_content;

    private String list_state;

    private String list_username;

    private String list_usertype;

    private String title;

    private String id;

    /**
     * Defaults to false. Both public constructors overwrite it, so the default only holds until a
     * constructor runs.
     */
    private boolean isGroup = false;

    /**
     * The reads mirror writeToParcel one for one. Reading in a different order would put values
     * into the wrong fields without any error being raised.
     */
    protected MoralInit(Parcel in) {
        list_title = in.readString();
        list_id = in.readString();
        list_content = in.readString();
        list_state = in.readString();
        list_username = in.readString();
        list_usertype = in.readString();
        title = in.readString();
        id = in.readString();
        // The boolean travels as one byte, and any nonzero byte counts as true.
        isGroup = in.readByte() != 0;
    }

    /**
     * Used for group rows: the list_* fields stay null here, and readString and writeString in the
     * Parcel carry those nulls through unchanged.
     */
    public MoralInit(String title, String id, boolean isGroup) {
        this.title = title;
        this.id = id;
        this.isGroup = isGroup;
    }

    /**
     * Used for item rows: title and id stay null, which is the reverse of the group constructor.
     */
    public MoralInit(String list_title, String list_id, String list_content, String list_state, String list_username,
                     String list_usertype, boolean isGroup) {
        this.list_title = list_title;
        this.list_id = list_id;
        this.list_content = list_content;
        this.list_state = list_state;
        this.list_username = list_username;
        this.list_usertype = list_usertype;
        this.isGroup = isGroup;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild objects and arrays from a
     * Parcel, so it must stay public, static and named CREATOR.
     */
    public static final Creator<MoralInit> CREATOR = new Creator<MoralInit>() {
        @Override
        public MoralInit createFromParcel(Parcel in) {
            return new MoralInit(in);
        }

        @Override
        public MoralInit[] newArray(int size) {
            return new MoralInit[size];
        }
    };

    public String getList_title() {
        return list_title;
    }

    public void setList_title(String list_title) {
        this.list_title = list_title;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getList_content() {
        return list_content;
    }

    public void setList_content(String list_content) {
        this.list_content = list_content;
    }

    public String getList_state() {
        return list_state;
    }

    public void setList_state(String list_state) {
        this.list_state = list_state;
    }

    public String getList_username() {
        return list_username;
    }

    public void setList_username(String list_username) {
        this.list_username = list_username;
    }

    public String getList_usertype() {
        return list_usertype;
    }

    public void setList_usertype(String list_usertype) {
        this.list_usertype = list_usertype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields hold file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here fixes the read order in the Parcel constructor. Adding a field
        // means adding it at the same place in both methods.
        dest.writeString(list_title);
        dest.writeString(list_id);
        dest.writeString(list_content);
        dest.writeString(list_state);
        dest.writeString(list_username);
        dest.writeString(list_usertype);
        dest.writeString(title);
        dest.writeString(id);
        // True is stored as 1 and false as 0, matching the nonzero test on the reading side.
        dest.writeByte((byte)(isGroup?1:0));
    }
}
