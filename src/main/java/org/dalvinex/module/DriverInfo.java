/*
 * Plain data holder with a nation string, five integer take-order settings and a car group id. It
 * is either built empty and filled through setters, or built all at once through the full
 * constructor. It has no behavior beyond accessors and a text form for logging.
 */
package org.dalvinex.module;

public class DriverInfo {
    private String takeOrderNation;

    /**
     * Settings one to four start at 0 when the no-arg constructor is used.
     */
    private int takeOrderType1;
    private int takeOrderType2;
    private int takeOrderType3;
    private int takeOrderType4;
    /**
     * Unlike the other four, this setting defaults to 1 with the no-arg constructor; the full
     * constructor overwrites it with its argument.
     */
    private int takeOrderType5 = 1;

    private String carGroupId;

    /**
     * Leaves every field at its declared default: strings null, settings one to four at 0, setting
     * five at 1.
     */
    public DriverInfo() {

    }

    /**
     * Arguments map in order onto the fields with no checks, so null strings and any int values
     * are accepted.
     */
    public DriverInfo(String takeOrderNation, int takeOrderType1, int takeOrderType2, int takeOrderType3, int takeOrderType4, int takeOrderType5, String carGroupId) {
        this.takeOrderNation = takeOrderNation;
        this.takeOrderType1 = takeOrderType1;
        this.takeOrderType2 = takeOrderType2;
        this.takeOrderType3 = takeOrderType3;
        this.takeOrderType4 = takeOrderType4;
        this.takeOrderType5 = takeOrderType5;
        this.carGroupId = carGroupId;
    }

    public String getTakeOrderNation() {
        return takeOrderNation;
    }

    public void setTakeOrderNation(String takeOrderNation) {
        this.takeOrderNation = takeOrderNation;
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

    public String getCarGroupId() {
        return carGroupId;
    }

    public void setCarGroupId(String carGroupId) {
        this.carGroupId = carGroupId;
    }

    public int getTakeOrderType5() {
        return takeOrderType5;
    }

    public void setTakeOrderType5(int takeOrderType5) {
        this.takeOrderType5 = takeOrderType5;
    }

    @Override
    public String toString() {
        // Text form for logging, with the string fields wrapped in single quotes.
        return "DriverInfo{" +
                "takeOrderNation='" + takeOrderNation + '\'' +
                ", takeOrderType1=" + takeOrderType1 +
                ", takeOrderType2=" + takeOrderType2 +
                ", takeOrderType3=" + takeOrderType3 +
                ", takeOrderType4=" + takeOrderType4 +
                ", carGroupId='" + carGroupId + '\'' +
                '}';
    }
}
