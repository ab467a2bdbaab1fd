/*
 * Holds one row of a grade/class list and carries it between screens as a Parcelable. Grade-row
 * fields can be set through setters. Class-row fields such as classid, classname and teacherlist
 * have only getters, so they come from deserialized JSON or from a parcel. writeToParcel and the
 * Parcel constructor must keep the same field order, because a Parcel is read back by position and
 * has no keys. CREATOR is what Android uses to rebuild single rows and arrays of rows.
 */
package com.selvabex.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvabex.app.patrol.bean.PatrolDetail;

import java.util.List;

/**
 * A row of the grade/class lists: a grade row (view type 3: gradeid, gradename, expand, allNum,
 * selectNum) or a class row (view type 4) with the server's class keys {classid, classname, type,
 * patrol_state, patrol_id, patrol_image, patrol_user, teacherlist[]} and its check state.
 */
public class ClassGrade implements Parcelable {
    private String gradeid;
    private String gradename;
    private boolean expand;
    /**
     * allNum and selectNum are counts for a grade row. selectNum has only a setter here, so within
     * this class it is only kept and passed through the parcel.
     */
    private int allNum;
    private int selectNum;
    /**
     * Fixed in the constructor and written to the parcel, so a row keeps its view type after the
     * trip.
     */
    private int view_type;
    /**
     * chick is the row's check state, and it travels through the parcel as one byte.
     */
    private boolean chick;
    private String classid;
    private String classname;
    private String type;
    private String patrol_state;
    private String patrol_id;
    private String patrol_user;
    private List<String> patrol_image;
    private List<PatrolDetail> teacherlist;

    public ClassGrade(int view_type) {
        this.view_type = view_type;
    }

    public String getGradeid() { return gradeid; }

    public void setGradeid(String gradeid) { this.gradeid = gradeid; }

    public String getGradename() { return gradename; }

    public void setGradename(String gradename) { this.gradename = gradename; }

    public boolean isExpand() { return expand; }

    public void setExpand(boolean expand) { this.expand = expand; }

    public int getAllNum() { return allNum; }

    public void setAllNum(int allNum) { this.allNum = allNum; }

    public void setSelectNum(int selectNum) { this.selectNum = selectNum; }

    public int getView_type() { return view_type; }

    public void setView_type(int view_type) { this.view_type = view_type; }

    public boolean isChick() { return chick; }

    public void setChick(boolean chick) { this.chick = chick; }

    public String getClassid() { return classid; }

    public String getClassname() { return classname; }

    public String getType() { return type; }

    public String getPatrol_state() { return patrol_state; }

    public void setPatrol_state(String patrol_state) { this.patrol_state = patrol_state; }

    public String getPatrol_id() { return patrol_id; }

    public String getPatrol_user() { return patrol_user; }

    public List<String> getPatrol_image() { return patrol_image; }

    public List<PatrolDetail> getTeacherlist() { return teacherlist; }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gradeid);
        dest.writeString(gradename);
        // Booleans are stored as one byte, 1 for true and 0 for false. The constructor reads any
        // non-zero byte back as true.
        dest.writeByte(expand ? (byte) 1 : (byte) 0);
        dest.writeInt(allNum);
        dest.writeInt(selectNum);
        dest.writeInt(view_type);
        dest.writeByte(chick ? (byte) 1 : (byte) 0);
        dest.writeString(classid);
        dest.writeString(classname);
        dest.writeString(type);
        dest.writeString(patrol_state);
        dest.writeString(patrol_id);
        dest.writeString(patrol_user);
        // writeStringList and writeTypedList mark a null list separately, so a null patrol_image
        // or teacherlist comes back null rather than empty.
        dest.writeStringList(patrol_image);
        // Each PatrolDetail is written through its own writeToParcel, which is why the reader
        // needs PatrolDetail.CREATOR to rebuild it.
        dest.writeTypedList(teacherlist);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go in the
     * same position in both methods, or every field after it is read from the wrong bytes.
     */
    protected ClassGrade(Parcel in) {
        gradeid = in.readString();
        gradename = in.readString();
        expand = in.readByte() != 0;
        allNum = in.readInt();
        selectNum = in.readInt();
        view_type = in.readInt();
        chick = in.readByte() != 0;
        classid = in.readString();
        classname = in.readString();
        type = in.readString();
        patrol_state = in.readString();
        patrol_id = in.readString();
        patrol_user = in.readString();
        patrol_image = in.createStringArrayList();
        teacherlist = in.createTypedArrayList(PatrolDetail.CREATOR);
    }

    public static final Creator<ClassGrade> CREATOR = new Creator<ClassGrade>() {
        @Override
        public ClassGrade createFromParcel(Parcel source) {
            return new ClassGrade(source);
        }

        @Override
        public ClassGrade[] newArray(int size) {
            return new ClassGrade[size];
        }
    };
}
