/*
 * Holds one picture's path, upload name, description and two flags, and carries them between
 * screens as a Parcelable. writeToParcel and the Parcel constructor must handle the five fields in
 * the same order, so a new field has to be added to both at the same place.
 */
package com.selvabex.app.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture: its file path, the name it is uploaded under, the user's description, and whether
 * it is picked in the album or is a temporary camera file.
 */
public class Photo implements Parcelable {

    private String path;
    private String fileName;
    private String description;
    private boolean selected;
    private boolean temporary;

    public Photo() {
    }

    /**
     * Description stays null and both flags stay false until set.
     */
    public Photo(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch would shift every later value,
     * such as description landing in fileName.
     */
    protected Photo(Parcel in) {
        path = in.readString();
        fileName = in.readString();
        description = in.readString();
        // Each flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        selected = in.readByte() != 0;
        temporary = in.readByte() != 0;
    }

    /**
     * Lets Parcel rebuild single Photo objects and Photo arrays.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(fileName);
        dest.writeString(description);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (temporary ? 1 : 0));
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }
}
