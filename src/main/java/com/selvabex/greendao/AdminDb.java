package com.selvabex.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * 管理权限
*/
@Entity
public class AdminDb {
    @NotNull
    private String isheadmasters;
    @NotNull
    private String isassessadmin;
    @NotNull
    private String isclassmaster;
    @NotNull
    private String isstuillcheck;
    @NotNull
    private String ishqadmin;
    @NotNull
    private String isnoticeadmin;
    @NotNull
    private String isqjadmin;
    @NotNull
    private String isxcadmin;
    @NotNull
    private String isfuncRoom;
    @NotNull
    private String ishqlader;
    @NotNull
    private String islogistics;
    @NotNull
    private String classinfo;
    @NotNull
    private String isdutyreport;
    @NotNull
    private String iseventadmin;
    @NotNull
    private String isoffice_supply;
    @NotNull
    private String isoffice_supply_master;
    @NotNull
    private String issupplycount;
    @NotNull
    private String issignetadmin;
    @NotNull
    private String iselectiveadmin;
    @Id
    private Long id;

    @Generated
    public AdminDb(@NotNull String isheadmasters, @NotNull String isassessadmin, @NotNull String isclassmaster, @NotNull String isstuillcheck, @NotNull String ishqadmin, @NotNull String isnoticeadmin, @NotNull String isqjadmin, @NotNull String isxcadmin, @NotNull String isfuncRoom, @NotNull String ishqlader, @NotNull String islogistics, @NotNull String classinfo, @NotNull String isdutyreport, @NotNull String iseventadmin, @NotNull String isoffice_supply, @NotNull String isoffice_supply_master, @NotNull String issupplycount, @NotNull String issignetadmin, @NotNull String iselectiveadmin, Long id) {
        this.isheadmasters = isheadmasters;
        this.isassessadmin = isassessadmin;
        this.isclassmaster = isclassmaster;
        this.isstuillcheck = isstuillcheck;
        this.ishqadmin = ishqadmin;
        this.isnoticeadmin = isnoticeadmin;
        this.isqjadmin = isqjadmin;
        this.isxcadmin = isxcadmin;
        this.isfuncRoom = isfuncRoom;
        this.ishqlader = ishqlader;
        this.islogistics = islogistics;
        this.classinfo = classinfo;
        this.isdutyreport = isdutyreport;
        this.iseventadmin = iseventadmin;
        this.isoffice_supply = isoffice_supply;
        this.isoffice_supply_master = isoffice_supply_master;
        this.issupplycount = issupplycount;
        this.issignetadmin = issignetadmin;
        this.iselectiveadmin = iselectiveadmin;
        this.id = id;
    }

    @Generated
    public AdminDb() {
    }

    public String getIsheadmasters() {
        return isheadmasters;
    }

    public void setIsheadmasters(String isheadmasters) {
        this.isheadmasters = isheadmasters;
    }

    public String getIsassessadmin() {
        return isassessadmin;
    }

    public void setIsassessadmin(String isassessadmin) {
        this.isassessadmin = isassessadmin;
    }

    public String getIsclassmaster() {
        return isclassmaster;
    }

    public void setIsclassmaster(String isclassmaster) {
        this.isclassmaster = isclassmaster;
    }

    public String getIsstuillcheck() {
        return isstuillcheck;
    }

    public void setIsstuillcheck(String isstuillcheck) {
        this.isstuillcheck = isstuillcheck;
    }

    public String getIshqadmin() {
        return ishqadmin;
    }

    public void setIshqadmin(String ishqadmin) {
        this.ishqadmin = ishqadmin;
    }

    public String getIsnoticeadmin() {
        return isnoticeadmin;
    }

    public void setIsnoticeadmin(String isnoticeadmin) {
        this.isnoticeadmin = isnoticeadmin;
    }

    public String getIsqjadmin() {
        return isqjadmin;
    }

    public void setIsqjadmin(String isqjadmin) {
        this.isqjadmin = isqjadmin;
    }

    public String getIsxcadmin() {
        return isxcadmin;
    }

    public void setIsxcadmin(String isxcadmin) {
        this.isxcadmin = isxcadmin;
    }

    public String getIsfuncRoom() {
        return isfuncRoom;
    }

    public void setIsfuncRoom(String isfuncRoom) {
        this.isfuncRoom = isfuncRoom;
    }

    public String getIshqlader() {
        return ishqlader;
    }

    public void setIshqlader(String ishqlader) {
        this.ishqlader = ishqlader;
    }

    public String getIslogistics() {
        return islogistics;
    }

    public void setIslogistics(String islogistics) {
        this.islogistics = islogistics;
    }

    public String getClassinfo() {
        return classinfo;
    }

    public void setClassinfo(String classinfo) {
        this.classinfo = classinfo;
    }

    public String getIsdutyreport() {
        return isdutyreport;
    }

    public void setIsdutyreport(String isdutyreport) {
        this.isdutyreport = isdutyreport;
    }

    public String getIseventadmin() {
        return iseventadmin;
    }

    public void setIseventadmin(String iseventadmin) {
        this.iseventadmin = iseventadmin;
    }

    public String getIsoffice_supply() {
        return isoffice_supply;
    }

    public void setIsoffice_supply(String isoffice_supply) {
        this.isoffice_supply = isoffice_supply;
    }

    public String getIsoffice_supply_master() {
        return isoffice_supply_master;
    }

    public void setIsoffice_supply_master(String isoffice_supply_master) {
        this.isoffice_supply_master = isoffice_supply_master;
    }

    public String getIssupplycount() {
        return issupplycount;
    }

    public void setIssupplycount(String issupplycount) {
        this.issupplycount = issupplycount;
    }

    public String getIssignetadmin() {
        return issignetadmin;
    }

    public void setIssignetadmin(String issignetadmin) {
        this.issignetadmin = issignetadmin;
    }

    public String getIselectiveadmin() {
        return iselectiveadmin;
    }

    public void setIselectiveadmin(String iselectiveadmin) {
        this.iselectiveadmin = iselectiveadmin;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
