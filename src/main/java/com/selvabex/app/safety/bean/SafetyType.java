/*
 * Holds a type name and id and can be written to and rebuilt from an Android Parcel, for example
 * to pass it in an Intent or Bundle.
 */
package com.selvabex.app.safety.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SafetyType implements Parcelable{

	private String typename;
	private String typeid;

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes typename and then typeid. The Parcel constructor reads them back in that same order,
	 * so both must change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(typename);
		dest.writeString(typeid);
	}

	/**
	 * CREATOR is the static field Android uses to rebuild instances and arrays of this type from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<SafetyType> CREATOR=new Parcelable.Creator<SafetyType>(){

		@Override
		public SafetyType createFromParcel(Parcel source) {
			return new SafetyType(source);
		}

		@Override
		public SafetyType[] newArray(int size) {
			return new SafetyType[size];
		}
	};

	protected SafetyType(Parcel p){
		typename = p.readString();
		typeid = p.readString();
	}

	public SafetyType(){

	}
}
