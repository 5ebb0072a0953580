/*
 * Carries the review state of three driver credentials and moves it between Android components as
 * a Parcelable. Each credential has a text state and a numeric state, and there is one extra
 * submitDisable number. Writing and reading work as a pair: writeToParcel puts the seven fields in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Any added or reordered field must therefore change both places the same way. toString
 * prints every field.
 */
package com.dratetix.driver.model.certification;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanCertificationDriver implements Parcelable {
    private String networkCarIssueState;//巡游证状态
    private int idCardStateNo;//身份证状态
    private int networkCarIssueStateNo;//巡游证状态
    private String driverLicenseState;//驾驶证状态
    private int driverLicenseStateNo;//驾驶证状态
    private String idCardState;//身份证状态
    /**
     * This field has no note. It is stored and parcelled as a plain int, and this class gives it
     * no meaning.
     */
    private int submitDisable;

    @Override
    public String toString() {
        return "BeanCertificationDriver{" +
                "networkCarIssueState='" + networkCarIssueState + '\'' +
                ", idCardStateNo=" + idCardStateNo +
                ", networkCarIssueStateNo=" + networkCarIssueStateNo +
                ", driverLicenseState='" + driverLicenseState + '\'' +
                ", driverLicenseStateNo=" + driverLicenseStateNo +
                ", idCardState='" + idCardState + '\'' +
                ", submitDisable=" + submitDisable +
                '}';
    }

    /** For the JSON parser (JsonUtils), which builds the bean from the credentials-state answer. */
    public BeanCertificationDriver() {
    }

    /**
     * Fields are read strictly in writeToParcel order, strings with readString and ints with
     * readInt. If the order or a type differed, every later value would shift instead of raising
     * an error.
     */
    protected BeanCertificationDriver(Parcel in) {
        networkCarIssueState = in.readString();
        idCardStateNo = in.readInt();
        networkCarIssueStateNo = in.readInt();
        driverLicenseState = in.readString();
        driverLicenseStateNo = in.readInt();
        idCardState = in.readString();
        submitDisable = in.readInt();
    }

    /**
     * Android finds this static field by its name CREATOR and uses it to rebuild instances and
     * arrays. newArray only allocates an array whose slots are all null.
     */
    public static final Creator<BeanCertificationDriver> CREATOR = new Creator<BeanCertificationDriver>() {
        @Override
        public BeanCertificationDriver createFromParcel(Parcel in) {
            return new BeanCertificationDriver(in);
        }

        @Override
        public BeanCertificationDriver[] newArray(int size) {
            return new BeanCertificationDriver[size];
        }
    };

    public String getNetworkCarIssueState() {
        return networkCarIssueState;
    }

    public void setNetworkCarIssueState(String networkCarIssueState) {
        this.networkCarIssueState = networkCarIssueState;
    }

    public int getIdCardStateNo() {
        return idCardStateNo;
    }

    public void setIdCardStateNo(int idCardStateNo) {
        this.idCardStateNo = idCardStateNo;
    }

    public int getNetworkCarIssueStateNo() {
        return networkCarIssueStateNo;
    }

    public void setNetworkCarIssueStateNo(int networkCarIssueStateNo) {
        this.networkCarIssueStateNo = networkCarIssueStateNo;
    }

    public String getDriverLicenseState() {
        return driverLicenseState;
    }

    public void setDriverLicenseState(String driverLicenseState) {
        this.driverLicenseState = driverLicenseState;
    }

    public int getDriverLicenseStateNo() {
        return driverLicenseStateNo;
    }

    public void setDriverLicenseStateNo(int driverLicenseStateNo) {
        this.driverLicenseStateNo = driverLicenseStateNo;
    }

    public String getIdCardState() {
        return idCardState;
    }

    public void setIdCardState(String idCardState) {
        this.idCardState = idCardState;
    }

    public int getSubmitDisable() {
        return submitDisable;
    }

    public void setSubmitDisable(int submitDisable) {
        this.submitDisable = submitDisable;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null String is written as null and comes back as null from readString, so unset text
        // states survive the round trip.
        dest.writeString(networkCarIssueState);
        dest.writeInt(idCardStateNo);
        dest.writeInt(networkCarIssueStateNo);
        dest.writeString(driverLicenseState);
        dest.writeInt(driverLicenseStateNo);
        dest.writeString(idCardState);
        dest.writeInt(submitDisable);
    }
}
