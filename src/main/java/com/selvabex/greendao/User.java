package com.selvabex.greendao;

import java.util.Date;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * 登录的用户
 */
@Entity
public class User {
    @Id
    private Long id;
    private String name;
    private String username;
    private String idU;
    private String session_key;
    private String headPic;
    private String pwd;
    private String fxid;
    private String usertype;
    private String classid;
    private Date date;
    private String isDuplication;
    private String rightlist;
    private String token;

    @Generated
    public User(Long id, String name, String username, String idU, String session_key, String headPic, String pwd, String fxid, String usertype, String classid, Date date, String isDuplication, String rightlist, String token) {
        this.id = id;
        this.name = name;
        this.username = username;
        this.idU = idU;
        this.session_key = session_key;
        this.headPic = headPic;
        this.pwd = pwd;
        this.fxid = fxid;
        this.usertype = usertype;
        this.classid = classid;
        this.date = date;
        this.isDuplication = isDuplication;
        this.rightlist = rightlist;
        this.token = token;
    }

    @Generated
    public User() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIdU() {
        return idU;
    }

    public void setIdU(String idU) {
        this.idU = idU;
    }

    public String getSession_key() {
        return session_key;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getFxid() {
        return fxid;
    }

    public void setFxid(String fxid) {
        this.fxid = fxid;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getIsDuplication() {
        return isDuplication;
    }

    public void setIsDuplication(String isDuplication) {
        this.isDuplication = isDuplication;
    }

    public String getRightlist() {
        return rightlist;
    }

    public void setRightlist(String rightlist) {
        this.rightlist = rightlist;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
