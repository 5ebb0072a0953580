/*
 * Holds an identity-card submission: front and back photo fields kept as strings, the card number,
 * the name and an allowSubmit int. It is a plain bean with getters and setters and no validation,
 * so null or empty values pass through unchanged. It has no Parcelable or Serializable support.
 */
package com.dratetix.driver.model.certification;

public class BeanCertificationIdCard {
    private String idNoPic2;//身份证反面
    private String idNoPic1;//身份证正面
    /**
     * Raw int that this class does not interpret. It is 0 unless set.
     */
    private int    allowSubmit;
    private String idNo;//	身份证号
    private String realname;//姓名


    public String getIdNoPic2() {
        return idNoPic2;
    }

    public void setIdNoPic2(String idNoPic2) {
        this.idNoPic2 = idNoPic2;
    }

    public String getIdNoPic1() {
        return idNoPic1;
    }

    public void setIdNoPic1(String idNoPic1) {
        this.idNoPic1 = idNoPic1;
    }

    public int getAllowSubmit() {
        return allowSubmit;
    }

    public void setAllowSubmit(int allowSubmit) {
        this.allowSubmit = allowSubmit;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
