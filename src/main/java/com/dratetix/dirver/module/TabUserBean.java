/*
 * Serializable holder for a user's roles, profile strings, online code, take-order settings and
 * region list, with accessors and toString only. Lists are stored and returned as the same
 * references callers pass in, so edits made through a getter's result change the bean.
 */
package com.dratetix.dirver.module;

import java.io.Serializable;
import java.util.List;

public class TabUserBean implements Serializable{
    /**
     * No constructor argument sets roles; it stays null until setRoles is called.
     */
    private List<String> roles;//身份权限
    private String username;//手机号
    private String nikename;//姓名
    private String userHeader;//头像
    private String staff_number;//工号
    private int online;//上线别

    //接单类型
    private int takeOrderType1;
    private int takeOrderType2;
    private int takeOrderType3;
    private int takeOrderType4;
	/**
	 * Set only by its setter; the ten-argument constructor leaves it 0.
	 */
	private int takeOrderPooling;

	/**
	 * Like roles, this list is kept by reference, and a null passed in stays null.
	 */
	private List<String> takeOrderNation;//接单范围

    public TabUserBean() {
    }

    /**
     * The five int arguments after staff_number are online, then takeOrderType1 to takeOrderType4;
     * since all are int, a misordered call still compiles.
     */
    public TabUserBean(String username, String nikename, String userHeader, String staff_number, int online, int takeOrderType1, int takeOrderType2, int takeOrderType3, int takeOrderType4, List<String> takeOrderNation) {
        this.username = username;
        this.nikename = nikename;
        this.userHeader = userHeader;
        this.staff_number = staff_number;
        this.online = online;
        this.takeOrderType1 = takeOrderType1;
        this.takeOrderType2 = takeOrderType2;
        this.takeOrderType3 = takeOrderType3;
        this.takeOrderType4 = takeOrderType4;
        this.takeOrderNation = takeOrderNation;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public String getStaff_number() {
        return staff_number;
    }

    public void setStaff_number(String staff_number) {
        this.staff_number = staff_number;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getTakeOrderType1() {
        return takeOrderType1;
    }

    public void setTakeOrderType1(int takeOrderType1) {
        this.takeOrderType1 = takeOrderType1;
    }

    public int getTakeOrderType2() {
        return takeOrderType2;
    }

    public void setTakeOrderType2(int takeOrderType2) {
        this.takeOrderType2 = takeOrderType2;
    }

    public int getTakeOrderType3() {
        return takeOrderType3;
    }

    public void setTakeOrderType3(int takeOrderType3) {
        this.takeOrderType3 = takeOrderType3;
    }

    public int getTakeOrderType4() {
        return takeOrderType4;
    }

    public void setTakeOrderType4(int takeOrderType4) {
        this.takeOrderType4 = takeOrderType4;
    }

    public List<String> getTakeOrderNation() {
        // Returns the stored list itself, so callers that modify it change this bean's state.
        return takeOrderNation;
    }

    public void setTakeOrderNation(List<String> takeOrderNation) {
        this.takeOrderNation = takeOrderNation;
    }

	public int getTakeOrderPooling() {
		return takeOrderPooling;
	}

	public void setTakeOrderPooling(int takeOrderPooling) {
		this.takeOrderPooling = takeOrderPooling;
	}

	@Override
    public String toString() {
        // Omits roles and takeOrderPooling, so those two never appear in logged output.
        return "TabUserBean{" +
                "username='" + username + '\'' +
                ", nikename='" + nikename + '\'' +
                ", userHeader='" + userHeader + '\'' +
                ", staff_number='" + staff_number + '\'' +
                ", online=" + online +
                ", takeOrderType1=" + takeOrderType1 +
                ", takeOrderType2=" + takeOrderType2 +
                ", takeOrderType3=" + takeOrderType3 +
                ", takeOrderType4=" + takeOrderType4 +
                ", takeOrderNation=" + takeOrderNation +
                '}';
    }
}
