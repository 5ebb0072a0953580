package com.dratetix.driver.model;

/**
 * Driver review data (getDriverReview): names, numbers and photo urls.
 */
public class DriverInfoModel {
    private String realname;
    private String idNo;
    private String idNoPic1;
    private String idNoPic2;
    private String licenseId;
    private String licensePhoto1;
    private String licensePhoto2;
    private String qualificationPhoto;
    private String realPhoto;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIdNoPic1() {
        return idNoPic1;
    }

    public void setIdNoPic1(String idNoPic1) {
        this.idNoPic1 = idNoPic1;
    }

    public String getIdNoPic2() {
        return idNoPic2;
    }

    public void setIdNoPic2(String idNoPic2) {
        this.idNoPic2 = idNoPic2;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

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

    public String getQualificationPhoto() {
        return qualificationPhoto;
    }

    public void setQualificationPhoto(String qualificationPhoto) {
        this.qualificationPhoto = qualificationPhoto;
    }

    public String getRealPhoto() {
        return realPhoto;
    }

    public void setRealPhoto(String realPhoto) {
        this.realPhoto = realPhoto;
    }
}
