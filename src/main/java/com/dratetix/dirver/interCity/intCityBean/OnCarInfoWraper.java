/*
 * Carries a status response whose payload is one order record with line, stations, addresses,
 * passenger and departure details; Lombok equality and hashing also include the inherited
 * BaseStatus fields.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.dratetix.dirver.module.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OnCarInfoWraper extends BaseStatus {

    public DataBean data;



    /**
     * A non-static inner class, so each instance needs an enclosing wrapper object.
     */
    @Data
    public class DataBean {


        public String id;
        public String driverOrderId;
        public String line;
        public String lineName;
        public long personNum;
        public String needPickupStr;
        public String startDate;
        public String times;
        public String startAddress;
        public String endAddress;
        public String userHeader;
        public String passengerNum;
        public long startStationNum;
        public long endStationNum;
        public int substitutionFlag;
        public String nickName;
        public String startStationName;
        public String endStationName;
    }
}
