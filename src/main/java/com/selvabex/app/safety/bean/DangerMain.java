/*
 * Parcelable model of one hazard report: its id, state, place, text, date, reporter name and
 * avatar, and image list. It has no setters, and writeToParcel and the Parcel constructor move the
 * fields in one fixed order.
 */
package com.selvabex.app.safety.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One hazard report. state is "未检查" until a report admin handles it.
 */
public class DangerMain implements Parcelable {

	private String id;
	private String state;
	private String address;
	private String content;
	private String date;
	private String user_name;
	private String user_avatar;
	private List<String> image;

	public String getId() {
		return id;
	}

	public String getState() {
		return state;
	}

	public String getAddress() {
		return address;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of writes must match the reads in DangerMain(Parcel) exactly. A new field has
		// to go in at the same place in both, or every later field shifts.
		dest.writeString(id);
		dest.writeString(state);
		dest.writeString(address);
		dest.writeString(content);
		dest.writeString(date);
		dest.writeString(user_name);
		dest.writeString(user_avatar);
		// Written as a string list so that createStringArrayList can rebuild it as an ArrayList. A
		// null list is written, and read back, as null.
		dest.writeStringList(image);
	}

	public static final Parcelable.Creator<DangerMain> CREATOR = new Parcelable.Creator<DangerMain>() {

		@Override
		public DangerMain createFromParcel(Parcel source) {
			return new DangerMain(source);
		}

		@Override
		public DangerMain[] newArray(int size) {
			return new DangerMain[size];
		}
	};

	protected DangerMain(Parcel p) {
		id = p.readString();
		state = p.readString();
		address = p.readString();
		content = p.readString();
		date = p.readString();
		user_name = p.readString();
		user_avatar = p.readString();
		image = p.createStringArrayList();
	}

	/**
	 * Lets the object be created without a Parcel, with every field left null.
	 */
	public DangerMain() {
	}
}
