package com.dratetix.driver.model;

/**
 * Logged-in driver: tokens from the login calls and the profile from driverInfo/getDriverDetailInfo.
 */
public class AccountModel {
    private String access_token;
    private String refresh_token;
    private String uid;
    private String username;
    private String nickname;
    private String name;
    private int gender;
    private String job;
    private String signNote;
    private String userHeader;
    private String staffNumber;
    private String driverAuthStateStr;
    private int editSchemeFlag;
    private boolean bind;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSignNote() {
        return signNote;
    }

    public void setSignNote(String signNote) {
        this.signNote = signNote;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public String getStaffNumber() {
        return staffNumber;
    }

    public void setStaffNumber(String staffNumber) {
        this.staffNumber = staffNumber;
    }

    public String getDriverAuthStateStr() {
        return driverAuthStateStr;
    }

    public void setDriverAuthStateStr(String driverAuthStateStr) {
        this.driverAuthStateStr = driverAuthStateStr;
    }

    public int getEditSchemeFlag() {
        return editSchemeFlag;
    }

    public void setEditSchemeFlag(int editSchemeFlag) {
        this.editSchemeFlag = editSchemeFlag;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}
