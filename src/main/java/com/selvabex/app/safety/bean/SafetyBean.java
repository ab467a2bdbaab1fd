/*
 * Parcelable model of one check item: its title, a check flag held as text, its check type,
 * content, user, images and check id. It also carries an expanded flag, which the UI can change
 * through setExpanded. writeToParcel and the Parcel constructor move every field, including
 * expanded, in one shared order, so the flag survives when the item passes between screens.
 */
package com.selvabex.app.safety.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One check item of a place on a day, with the check done on it (ischeck "true") or not ("false").
 * expanded (its radios shown on the scan screen) is kept on the row only, not sent by the server.
 */
public class SafetyBean implements Parcelable {

	private String id;
	private String title;
	/**
	 * Held as the text "true" or "false", not as a boolean, so callers must compare it as a
	 * string.
	 */
	private String ischeck;
	/**
	 * The only field with a setter; every other field is set only when the object is read from a
	 * Parcel.
	 */
	private boolean expanded;
	private String state;
	private String safetype_name;
	private String content;
	private String user_name;
	private String user_avatar;
	private List<String> image;
	private String checkid;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIscheck() {
		return ischeck;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public String getState() {
		return state;
	}

	public String getSafetype_name() {
		return safetype_name;
	}

	public String getContent() {
		return content;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public List<String> getImage() {
		return image;
	}

	public String getCheckid() {
		return checkid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(ischeck);
		// The flag is stored as one byte, 1 for true and 0 for false, and the constructor reads
		// any nonzero byte as true.
		dest.writeByte((byte) (expanded ? 1 : 0));
		dest.writeString(state);
		dest.writeString(safetype_name);
		dest.writeString(content);
		dest.writeString(user_name);
		dest.writeString(user_avatar);
		dest.writeStringList(image);
		dest.writeString(checkid);
	}

	public static final Parcelable.Creator<SafetyBean> CREATOR = new Parcelable.Creator<SafetyBean>() {

		@Override
		public SafetyBean createFromParcel(Parcel source) {
			return new SafetyBean(source);
		}

		@Override
		public SafetyBean[] newArray(int size) {
			return new SafetyBean[size];
		}
	};

	/**
	 * Reads in the same order that writeToParcel writes; a mismatch would shift every later field.
	 */
	protected SafetyBean(Parcel p) {
		id = p.readString();
		title = p.readString();
		ischeck = p.readString();
		expanded = p.readByte() != 0;
		state = p.readString();
		safetype_name = p.readString();
		content = p.readString();
		user_name = p.readString();
		user_avatar = p.readString();
		image = p.createStringArrayList();
		checkid = p.readString();
	}

	public SafetyBean() {
	}
}
