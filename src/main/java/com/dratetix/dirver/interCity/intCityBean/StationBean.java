/*
 * Holds a station-list response whose payload names a line by title and id and carries that line's
 * station entries; equality combines BaseStatus fields with the payload.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.google.gson.annotations.SerializedName;
import com.dratetix.dirver.module.BaseStatus;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 描 述: 站点列表实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class StationBean extends BaseStatus {

    /**
     * Gson fills this field from the JSON key "data"; the explicit getter below takes the place of
     * the one Lombok would generate.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Data
    public class DataBean {

        private String lineTile;
        private String lineId;
        private List<StationInfoListBea> stationInfoList;

        public String getLineTile() {
            return lineTile;
        }

        public String getLineId() {
            return lineId;
        }

        public List<StationInfoListBea> getStationInfoList() {
            return stationInfoList;
        }
    }
}
