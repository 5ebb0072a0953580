/*
 * Holds a driver's licence submission: two photo fields kept as strings, the licence number, the
 * holder's name and an allowSubmit int. It is a plain bean with getters and setters and no checks,
 * so null or empty values pass through unchanged. Unlike BeanCertificationDriver, it is neither
 * Parcelable nor Serializable.
 */
package com.dratetix.driver.model.certification;

public class BeanCertificationDriverCard {
    private String licensePhoto1;//驾驶证副页
    private String licensePhoto2;//驾驶证主页
    /**
     * Raw int with no meaning given here. It defaults to 0 when it is never set.
     */
    private int    allowSubmit;
    private String licenseId;//	驾驶证号
    private String realname;//驾驶者姓名


    public String getLicensePhoto1() {
        return licensePhoto1;
    }

    public void setLicensePhoto1(String licensePhoto1) {
        this.licensePhoto1 = licensePhoto1;
    }

    public String getLicensePhoto2() {
        return licensePhoto2;
    }

    public void setLicensePhoto2(String licensePhoto2) {
        this.licensePhoto2 = licensePhoto2;
    }

    public int getAllowSubmit() {
        return allowSubmit;
    }

    public void setAllowSubmit(int allowSubmit) {
        this.allowSubmit = allowSubmit;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
