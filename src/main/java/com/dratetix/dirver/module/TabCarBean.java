/*
 * Serializable holder for a car's profile: group id and name, picture, brand, plate, colour,
 * model, a registration date both as a string and as a long, and a validation status. Only the
 * implicit no-argument constructor exists, so instances are filled through setters.
 */
package com.dratetix.dirver.module;

import java.io.Serializable;

public class TabCarBean implements Serializable{
	private String carGroupId;
    private String car_pic;//车照片
    private String carBrand;//品牌
    private String carGroupName;//车类型
    private String car_plate_number;//车牌号
    private String car_color;//颜色
    private String car_model;//款式
    /**
     * registerDate and car_register_date are independent fields; setting one never updates the
     * other.
     */
    private String registerDate;//注册日期
    private long car_register_date;
    /**
     * A plain int code; this class gives its values no meaning.
     */
    private int validate_status;

	public String getCarGroupId() {
		return carGroupId;
	}

	public void setCarGroupId(String carGroupId) {
		this.carGroupId = carGroupId;
	}

	public String getCar_pic() {
		return car_pic;
	}

	public void setCar_pic(String car_pic) {
		this.car_pic = car_pic;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getCarGroupName() {
		return carGroupName;
	}

	public void setCarGroupName(String carGroupName) {
		this.carGroupName = carGroupName;
	}

	public String getCar_plate_number() {
		return car_plate_number;
	}

	public void setCar_plate_number(String car_plate_number) {
		this.car_plate_number = car_plate_number;
	}

	public String getCar_color() {
		return car_color;
	}

	public void setCar_color(String car_color) {
		this.car_color = car_color;
	}

	public String getCar_model() {
		return car_model;
	}

	public void setCar_model(String car_model) {
		this.car_model = car_model;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public long getCar_register_date() {
		return car_register_date;
	}

	public void setCar_register_date(long car_register_date) {
		this.car_register_date = car_register_date;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	public int getValidate_status() {
		return validate_status;
	}

	public void setValidate_status(int validate_status) {
		this.validate_status = validate_status;
	}

	@Override
	public String toString() {
		// Lists every field except car_register_date, so logs show only the string form of the
		// registration date.
		return "TabCarBean{" +
				"carGroupId='" + carGroupId + '\'' +
				", car_pic='" + car_pic + '\'' +
				", carBrand='" + carBrand + '\'' +
				", carGroupName='" + carGroupName + '\'' +
				", car_plate_number='" + car_plate_number + '\'' +
				", car_color='" + car_color + '\'' +
				", car_model='" + car_model + '\'' +
				", registerDate='" + registerDate + '\'' +
				", validate_status=" + validate_status +
				'}';
	}
}
