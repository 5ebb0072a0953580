/*
 * Holds a vehicle permit submission: two permit photos as strings, the plate number, a seat count
 * and an allowSubmit int. It is a plain bean whose accessors store and return values without
 * checks.
 */
package com.dratetix.driver.model.certification;

public class BeanCertificationTravel {
    private String permitPhoto1;//准行证主页
    private String permitPhoto2;//准行证副页
    private int    allowSubmit;
    private String carPlateNumber;//准运证车牌号
    /**
     * The seat count is kept as a String, not a number, so any numeric use needs parsing by the
     * caller.
     */
    private String seats;

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getPermitPhoto1() {
        return permitPhoto1;
    }

    public void setPermitPhoto1(String permitPhoto1) {
        this.permitPhoto1 = permitPhoto1;
    }

    public String getPermitPhoto2() {
        return permitPhoto2;
    }

    public void setPermitPhoto2(String permitPhoto2) {
        this.permitPhoto2 = permitPhoto2;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public int getAllowSubmit() {
        return allowSubmit;
    }

    public void setAllowSubmit(int allowSubmit) {
        this.allowSubmit = allowSubmit;
    }
}
