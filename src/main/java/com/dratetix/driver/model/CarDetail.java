/*
 * Vehicle record that Android components can pass to each other as a Parcel. writeToParcel
 * flattens all twenty-three fields in declaration order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in exactly that order. Strings and ints use the
 * matching Parcel read and write calls, and carPlateHeadList travels as a string list. Apart from
 * the parcel path, the no-argument constructor and the setters let the object be filled one field
 * at a time.
 */
package com.dratetix.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CarDetail implements Parcelable {


    /**
     * serviceType and serviceTypeStr are separately stored strings; neither is derived from the
     * other here.
     */
    private String serviceType;
    private String note;
    private String carModelId;
    private String carModelName;
    private String serviceTypeStr;
    private String carPlateNumber;
    private String serviceProject;
    private String transState;
    /**
     * Int fields such as seats read 0 when never set, so a missing count looks the same as zero.
     */
    private int seats;
    private String carPic;
    private String carId;
    private String serviceProjectName;
    private String permitPhoto1;
    private String permitPhoto2;
    private String carColor;
    private String carRegisterDate;
    /**
     * permitStateNo and transStateNo sit beside the text fields permitState and transState;
     * nothing in this class keeps each int consistent with its text form.
     */
    private int permitStateNo;
    private int transStateNo;
    private String transportPic;
    private int carAuthState;
    private int submitDisable;
    private String permitState;
    private List<String> carPlateHeadList;

    /** The car detail the server answers is parsed into one (JsonUtils needs this constructor). */
    public CarDetail() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names. Adding, removing or reordering a field in one method but not the other moves
     * every later value into the wrong field.
     */
    protected CarDetail(Parcel in) {
        serviceType = in.readString();
        note = in.readString();
        carModelId = in.readString();
        carModelName = in.readString();
        serviceTypeStr = in.readString();
        carPlateNumber = in.readString();
        serviceProject = in.readString();
        transState = in.readString();
        // This readInt must line up with the writeInt at the same position in writeToParcel;
        // reading a string where an int was written corrupts everything read after it.
        seats = in.readInt();
        carPic = in.readString();
        carId = in.readString();
        serviceProjectName = in.readString();
        permitPhoto1 = in.readString();
        permitPhoto2 = in.readString();
        carColor = in.readString();
        carRegisterDate = in.readString();
        permitStateNo = in.readInt();
        transStateNo = in.readInt();
        transportPic = in.readString();
        carAuthState = in.readInt();
        submitDisable = in.readInt();
        permitState = in.readString();
        // Paired with writeStringList: a null list is written as a negative length and comes back
        // as null, and an empty list comes back as an empty ArrayList.
        carPlateHeadList = in.createStringArrayList();
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild parcelled objects, so the
     * field's name and modifiers must stay as they are.
     */
    public static final Creator<CarDetail> CREATOR = new Creator<CarDetail>() {
        @Override
        public CarDetail createFromParcel(Parcel in) {
            return new CarDetail(in);
        }

        @Override
        public CarDetail[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new CarDetail[size];
        }
    };

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getServiceTypeStr() {
        return serviceTypeStr;
    }

    public void setServiceTypeStr(String serviceTypeStr) {
        this.serviceTypeStr = serviceTypeStr;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getServiceProject() {
        return serviceProject;
    }

    public void setServiceProject(String serviceProject) {
        this.serviceProject = serviceProject;
    }

    public String getTransState() {
        return transState;
    }

    public void setTransState(String transState) {
        this.transState = transState;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public String getCarPic() {
        return carPic;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getServiceProjectName() {
        return serviceProjectName;
    }

    public void setServiceProjectName(String serviceProjectName) {
        this.serviceProjectName = serviceProjectName;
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

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarRegisterDate() {
        return carRegisterDate;
    }

    public void setCarRegisterDate(String carRegisterDate) {
        this.carRegisterDate = carRegisterDate;
    }

    public int getPermitStateNo() {
        return permitStateNo;
    }

    public void setPermitStateNo(int permitStateNo) {
        this.permitStateNo = permitStateNo;
    }

    public int getTransStateNo() {
        return transStateNo;
    }

    public void setTransStateNo(int transStateNo) {
        this.transStateNo = transStateNo;
    }

    public String getTransportPic() {
        return transportPic;
    }

    public void setTransportPic(String transportPic) {
        this.transportPic = transportPic;
    }

    public int getCarAuthState() {
        return carAuthState;
    }

    public void setCarAuthState(int carAuthState) {
        this.carAuthState = carAuthState;
    }

    public int getSubmitDisable() {
        return submitDisable;
    }

    public void setSubmitDisable(int submitDisable) {
        this.submitDisable = submitDisable;
    }

    public String getPermitState() {
        return permitState;
    }

    public void setPermitState(String permitState) {
        this.permitState = permitState;
    }

    /**
     * Returns the stored list itself, so a caller's edits to it change this record.
     */
    public List<String> getCarPlateHeadList() {
        return carPlateHeadList;
    }

    public void setCarPlateHeadList(List<String> carPlateHeadList) {
        this.carPlateHeadList = carPlateHeadList;
    }

    /**
     * Zero means the parcelled form holds no file descriptors, which matches what is written: only
     * strings, ints and a string list.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. The write order below is the contract the Parcel constructor depends on,
     * and null strings are written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceType);
        dest.writeString(note);
        dest.writeString(carModelId);
        dest.writeString(carModelName);
        dest.writeString(serviceTypeStr);
        dest.writeString(carPlateNumber);
        dest.writeString(serviceProject);
        dest.writeString(transState);
        dest.writeInt(seats);
        dest.writeString(carPic);
        dest.writeString(carId);
        dest.writeString(serviceProjectName);
        dest.writeString(permitPhoto1);
        dest.writeString(permitPhoto2);
        dest.writeString(carColor);
        dest.writeString(carRegisterDate);
        dest.writeInt(permitStateNo);
        dest.writeInt(transStateNo);
        dest.writeString(transportPic);
        dest.writeInt(carAuthState);
        dest.writeInt(submitDisable);
        dest.writeString(permitState);
        dest.writeStringList(carPlateHeadList);
    }
}
