/*
 * Holds one grade or class entry as plain fields and moves it between components as a Parcelable.
 * Grade fields (gradeid, gradename, expand, groupChick, type) and class fields (classid through
 * image) share this one type, plus the isChick flag. The no-argument constructor sets the three
 * flags false and type to 4. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, since a Parcel is read back by position.
 */
package com.selvabex.app.moral_patrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProClass implements Parcelable{
    //Grade
    private String gradeid;
    private String gradename;
    private boolean expand;
    private boolean groupChick;
    /**
     * Defaults to 4 only through the no-argument constructor. A copy rebuilt from a Parcel takes
     * whatever value was written.
     */
    private int type;
    //Class
    private String classid;
    private String classname;
    private String score;
    private String ischeck;
    private String addtime;
    private String adduserheadpic;
    private String addusername;
    private String content;
    /**
     * May be null. writeStringList writes a length of -1 for null and createStringArrayList turns
     * that back into null, so null survives the round trip.
     */
    private List<String> image;
    //二级
    private boolean isChick;

    /**
     * The Parcel constructor does not call this one, so unparceled objects get all their values,
     * flags included, from the Parcel.
     */
    public ProClass() {
        expand = false;
        groupChick = false;
        type = 4;
        isChick = false;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIscheck() {
        return ischeck;
    }

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAdduserheadpic() {
        return adduserheadpic;
    }

    public void setAdduserheadpic(String adduserheadpic) {
        this.adduserheadpic = adduserheadpic;
    }

    public String getAddusername() {
        return addusername;
    }

    public void setAddusername(String addusername) {
        this.addusername = addusername;
    }

    public String getGradeid() {
        return gradeid;
    }

    public void setGradeid(String gradeid) {
        this.gradeid = gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public int getType() {
        return type;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChick() {
        return isChick;
    }

    public void setChick(boolean chick) {
        isChick = chick;
    }

    public boolean isGroupChick() {
        return groupChick;
    }

    public void setGroupChick(boolean groupChick) {
        this.groupChick = groupChick;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is gradeid, gradename, expand, groupChick, type, the class strings,
        // image, then isChick. Adding or moving a field means changing both this method and the
        // Parcel constructor in step.
        dest.writeString(this.gradeid);
        dest.writeString(this.gradename);
        // Booleans are stored as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.expand ? (byte) 1 : (byte) 0);
        dest.writeByte(this.groupChick ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.classid);
        dest.writeString(this.classname);
        dest.writeString(this.score);
        dest.writeString(this.ischeck);
        dest.writeString(this.addtime);
        dest.writeString(this.adduserheadpic);
        dest.writeString(this.addusername);
        dest.writeString(this.content);
        dest.writeStringList(this.image);
        dest.writeByte(this.isChick ? (byte) 1 : (byte) 0);
    }

    /**
     * Android calls this through CREATOR. It reads each value back in exactly the order
     * writeToParcel wrote it.
     */
    protected ProClass(Parcel in) {
        this.gradeid = in.readString();
        this.gradename = in.readString();
        this.expand = in.readByte() != 0;
        this.groupChick = in.readByte() != 0;
        this.type = in.readInt();
        this.classid = in.readString();
        this.classname = in.readString();
        this.score = in.readString();
        this.ischeck = in.readString();
        this.addtime = in.readString();
        this.adduserheadpic = in.readString();
        this.addusername = in.readString();
        this.content = in.readString();
        // Builds a new ArrayList from the Parcel rather than reusing the sender's list.
        this.image = in.createStringArrayList();
        this.isChick = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields are file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances, for example when
     * getParcelableExtra reads one from an Intent.
     */
    public static final Parcelable.Creator<ProClass> CREATOR = new Parcelable.Creator<ProClass>() {
        @Override
        public ProClass createFromParcel(Parcel source) {
            return new ProClass(source);
        }

        @Override
        public ProClass[] newArray(int size) {
            // newArray only allocates the array; every slot starts null and is filled by the
            // caller.
            return new ProClass[size];
        }
    };
}
