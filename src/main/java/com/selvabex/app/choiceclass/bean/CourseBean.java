/*
 * Holds one elective course and passes it between screens as a Parcelable. Ten string fields
 * describe the course and have only getters. type and view_type also have setters. All twelve
 * fields go through the parcel, so values set on a list item survive being sent to another screen.
 */
package com.selvabex.app.choiceclass.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One elective course as the server sends it; type and view_type are set by the list only.
 */
public class CourseBean implements Parcelable {
    private String coursesid;
    private String coursesname;
    private String teacher_avatar;
    private String teacher_name;
    /**
     * Both counts are kept as strings exactly as received, and nothing here parses them into
     * numbers.
     */
    private String student_count;
    private String sum_count;
    private String grade;
    private String address;
    private String content;
    private String my_select;
    private String type;
    private int view_type;

    /**
     * The no-argument constructor leaves every string null and view_type 0.
     */
    public CourseBean() {
    }

    public String getCoursesid() {
        return coursesid;
    }

    public String getCoursesname() {
        return coursesname;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getStudent_count() {
        return student_count;
    }

    public String getSum_count() {
        return sum_count;
    }

    public String getGrade() {
        return grade;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getMy_select() {
        return my_select;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coursesid);
        dest.writeString(this.coursesname);
        dest.writeString(this.teacher_avatar);
        dest.writeString(this.teacher_name);
        dest.writeString(this.student_count);
        dest.writeString(this.sum_count);
        dest.writeString(this.grade);
        dest.writeString(this.address);
        dest.writeString(this.content);
        dest.writeString(this.my_select);
        dest.writeString(this.type);
        dest.writeInt(this.view_type);
    }

    /**
     * Mirrors writeToParcel field by field. If the order differed, a value such as coursesname
     * would be read into coursesid and every later field would shift.
     */
    protected CourseBean(Parcel in) {
        this.coursesid = in.readString();
        this.coursesname = in.readString();
        this.teacher_avatar = in.readString();
        this.teacher_name = in.readString();
        this.student_count = in.readString();
        this.sum_count = in.readString();
        this.grade = in.readString();
        this.address = in.readString();
        this.content = in.readString();
        this.my_select = in.readString();
        this.type = in.readString();
        this.view_type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild CourseBean objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<CourseBean> CREATOR = new Parcelable.Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel source) {
            return new CourseBean(source);
        }

        @Override
        public CourseBean[] newArray(int size) {
            return new CourseBean[size];
        }
    };
}
