/*
 * Holds a road transport certificate submission: a certificate photo, a car photo, the plate
 * number, the certificate number, the operating area, the agency, the owner, the start and end
 * dates, and an allowSubmit int. All fields except allowSubmit are plain strings, and accessors
 * only store and return them. No rule ties the fields together, so consistency between them is
 * left to callers.
 */
package com.dratetix.driver.model.certification;

public class BeanCertificationTransport {
    private String transportPic;//运输证
    private String carPlateNumber;//运输证车牌号
    private String certificate;//道路运输证
    private String transArea;//经营地区
    private String transAgency;
    private String carPic;//车辆照片
    /**
     * Raw int with no meaning given here. It defaults to 0.
     */
    private int  allowSubmit;
    /**
     * The start and end dates are raw strings. Nothing here parses them or checks that the start
     * comes before the stop date.
     */
    private String transDateStart;//运输证起始时间
    private String transDateStop;//道路运输证到期时间
    private String ownerName;//车主

    public String getTransDateStart() {
        return transDateStart;
    }

    public void setTransDateStart(String transDateStart) {
        this.transDateStart = transDateStart;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getTransportPic() {
        return transportPic;
    }

    public void setTransportPic(String transportPic) {
        this.transportPic = transportPic;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getTransArea() {
        return transArea;
    }

    public void setTransArea(String transArea) {
        this.transArea = transArea;
    }

    public String getTransAgency() {
        return transAgency;
    }

    public void setTransAgency(String transAgency) {
        this.transAgency = transAgency;
    }

    public int getAllowSubmit() {
        return allowSubmit;
    }

    public void setAllowSubmit(int allowSubmit) {
        this.allowSubmit = allowSubmit;
    }

    public String getTransDateStop() {
        return transDateStop;
    }

    public void setTransDateStop(String transDateStop) {
        this.transDateStop = transDateStop;
    }

    public String getCarPic() {
        return carPic;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }
}
