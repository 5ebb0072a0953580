/*
 * Holds the transport permit and qualification data for the network car credential: two permit
 * photos, a qualification photo, the certificate number, an issue date, a name, a proof date, an
 * issuing organization and an allowSubmit int. Every field except allowSubmit is kept as a raw
 * string, so date formats and parsing rest with whoever fills or reads the bean. Accessors only
 * store and return values, with no checks and no Parcelable support.
 */
package com.dratetix.driver.model.certification;

public class BeanCertificationNetCar {
    private String networkCarProofOff;//网络预约出租车运输证副页
    private String networkCarProofOn;//网络预约出租车运输证主页
    private String  qualificationPhoto;//资格证
    private int    allowSubmit;
    private String certificateNo;//资格证编号
    private String networkCarIssueDate;//发证日期
    private String realname;//姓名
    /**
     * This field's own name begins with "get", so its accessors come out as
     * getGetNetworkCarProofDate and setGetNetworkCarProofDate. Anything that matches properties by
     * name must use that exact spelling.
     */
    private String getNetworkCarProofDate;
    /**
     * This field has no note. It is held as plain text like the other string fields.
     */
    private String networkCarIssueOrganization;


    public String getNetworkCarProofOff() {
        return networkCarProofOff;
    }

    public void setNetworkCarProofOff(String networkCarProofOff) {
        this.networkCarProofOff = networkCarProofOff;
    }

    public String getNetworkCarIssueOrganization() {
        return networkCarIssueOrganization;
    }

    public void setNetworkCarIssueOrganization(String networkCarIssueOrganization) {
        this.networkCarIssueOrganization = networkCarIssueOrganization;
    }

    /**
     * The doubled prefix follows from the field name; this returns getNetworkCarProofDate
     * unchanged.
     */
    public String getGetNetworkCarProofDate() {
        return getNetworkCarProofDate;
    }

    public void setGetNetworkCarProofDate(String getNetworkCarProofDate) {
        this.getNetworkCarProofDate = getNetworkCarProofDate;
    }

    public String getNetworkCarProofOn() {
        return networkCarProofOn;
    }

    public void setNetworkCarProofOn(String networkCarProofOn) {
        this.networkCarProofOn = networkCarProofOn;
    }

    public String getQualificationPhoto() {
        return qualificationPhoto;
    }

    public void setQualificationPhoto(String qualificationPhoto) {
        this.qualificationPhoto = qualificationPhoto;
    }

    public int getAllowSubmit() {
        return allowSubmit;
    }

    public void setAllowSubmit(int allowSubmit) {
        this.allowSubmit = allowSubmit;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getNetworkCarIssueDate() {
        return networkCarIssueDate;
    }

    public void setNetworkCarIssueDate(String networkCarIssueDate) {
        this.networkCarIssueDate = networkCarIssueDate;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
