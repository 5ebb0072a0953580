/*
 * Describes one line with its name, id, start and end points, start date, and timing and pooling
 * types, all as Strings stored without parsing or checks. It adds these fields to ReturnEntity and
 * implements Serializable.
 */
package com.dratetix.driver.model;

import com.dratetix.driver.http.entity.ReturnEntity;

import java.io.Serializable;

public class LineModel extends ReturnEntity implements Serializable {

    /**
     * startTimeType and poolingType are text rather than numbers, so comparisons against them must
     * use equals, not ==.
     */
    private String startTimeType;
    private String poolingType;
    /**
     * startDate is kept as raw text; this class applies no date format and does no parsing.
     */
    private String startDate;
    private String lineId;
    private String lineName;
    private String startNation;
    private String endNation;
    private String startStationAddress;
    private String endStationAddress;

    public String getStartTimeType() {
        return startTimeType;
    }

    public void setStartTimeType(String startTimeType) {
        this.startTimeType = startTimeType;
    }

    public String getPoolingType() {
        return poolingType;
    }

    public void setPoolingType(String poolingType) {
        this.poolingType = poolingType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getStartNation() {
        return startNation;
    }

    public void setStartNation(String startNation) {
        this.startNation = startNation;
    }

    public String getEndNation() {
        return endNation;
    }

    public void setEndNation(String endNation) {
        this.endNation = endNation;
    }

    public String getStartStationAddress() {
        return startStationAddress;
    }

    public void setStartStationAddress(String startStationAddress) {
        this.startStationAddress = startStationAddress;
    }

    public String getEndStationAddress() {
        return endStationAddress;
    }

    public void setEndStationAddress(String endStationAddress) {
        this.endStationAddress = endStationAddress;
    }

    /**
     * Returns only lineName, so anything that shows this object through toString shows the name
     * alone. It returns null when lineName was never set.
     */
    @Override
    public String toString() {
        return lineName;
    }
}
