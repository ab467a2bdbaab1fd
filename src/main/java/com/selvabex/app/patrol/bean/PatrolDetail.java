/*
 * Holds one mutable record of fifteen string fields plus a list of image strings, and lets it be
 * passed between Android components as a Parcelable. Callers create it with the four-argument
 * constructor and fill the other fields through the setters. writeToParcel writes all sixteen
 * fields in a fixed order, and the protected Parcel constructor reads them back in exactly that
 * order. CREATOR hands the incoming Parcel to that constructor.
 */
package com.selvabex.app.patrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PatrolDetail implements Parcelable {

    private String teacherid;
    private String teachername;
    private String headpic;
    private String content;
    private String state;

    public String getOfficename() {
        return officename;
    }

    public void setOfficename(String officename) {
        this.officename = officename;
    }

    public String getTimeid() {
        return timeid;
    }

    public void setTimeid(String timeid) {
        this.timeid = timeid;
    }

    public String getOfficetype() {
        return officetype;
    }

    public void setOfficetype(String officetype) {
        this.officetype = officetype;
    }

    /**
     * Written with writeStringList and read back with createStringArrayList, so after a round trip
     * through a Parcel it is an ArrayList, and a null list comes back as null.
     */
    private List<String> image;

    private String officetype;
    private String officename;

    public String getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    private String patrol_user;
    private String patrol_userid;
    private String patrol_userheadpic;

    public String getPatrol_user() {
        return patrol_user;
    }

    public void setPatrol_user(String patrol_user) {
        this.patrol_user = patrol_user;
    }

    public String getPatrol_userid() {
        return patrol_userid;
    }

    public void setPatrol_userid(String patrol_userid) {
        this.patrol_userid = patrol_userid;
    }

    public String getPatrol_userheadpic() {
        return patrol_userheadpic;
    }

    public void setPatrol_userheadpic(String patrol_userheadpic) {
        this.patrol_userheadpic = patrol_userheadpic;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    private String adddate;

    public String getPatrol_date() {
        return patrol_date;
    }

    public void setPatrol_date(String patrol_date) {
        this.patrol_date = patrol_date;
    }

    private String timeid;
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPatrol_type() {
        return patrol_type;
    }

    public void setPatrol_type(String patrol_type) {
        this.patrol_type = patrol_type;
    }

    private String patrol_date;
    private String patrol_type;


    /**
     * Sets only these four fields; headpic, image, the patrol_* fields, dates, time, timeid and
     * the office fields stay null until their setters run.
     */
    public PatrolDetail(String teacherid, String teachername, String content, String state) {
        this.teacherid = teacherid;
        this.teachername = teachername;
        this.content = content;
        this.state = state;
    }

    @Override
    public int describeContents() {
        // Returning 0 says the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format: the Parcel constructor must read the same
        // fields in the same order, so adding, removing or moving a field means changing both
        // methods together, or every later field shifts into the wrong slot.
        dest.writeString(this.teacherid);
        dest.writeString(this.teachername);
        dest.writeString(this.headpic);
        dest.writeString(this.content);
        dest.writeString(this.state);
        dest.writeStringList(this.image);
        dest.writeString(this.patrol_user);
        dest.writeString(this.patrol_userid);
        dest.writeString(this.patrol_userheadpic);
        dest.writeString(this.adddate);
        dest.writeString(this.patrol_date);
        dest.writeString(this.timeid);
        dest.writeString(this.time);
        dest.writeString(this.patrol_type);
        dest.writeString(this.officetype);
        dest.writeString(this.officename);
    }

    /**
     * Mirrors writeToParcel field for field: teacherid first, officename last, with image read as
     * a list in sixth place.
     */
    protected PatrolDetail(Parcel in) {
        this.teacherid = in.readString();
        this.teachername = in.readString();
        this.headpic = in.readString();
        this.content = in.readString();
        this.state = in.readString();
        this.image = in.createStringArrayList();
        this.patrol_user = in.readString();
        this.patrol_userid = in.readString();
        this.patrol_userheadpic = in.readString();
        this.adddate = in.readString();
        this.patrol_date = in.readString();
        this.timeid = in.readString();
        this.time = in.readString();
        this.patrol_type = in.readString();
        this.officetype = in.readString();
        this.officename = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<PatrolDetail> CREATOR = new Parcelable.Creator<PatrolDetail>() {
        @Override
        public PatrolDetail createFromParcel(Parcel source) {
            return new PatrolDetail(source);
        }

        @Override
        public PatrolDetail[] newArray(int size) {
            return new PatrolDetail[size];
        }
    };
}
