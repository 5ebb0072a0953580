/*
 * Holds a response whose payload wraps a single station together with its passenger orders;
 * equality combines BaseStatus fields with that payload.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.dratetix.dirver.module.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class QRMsgWraper extends BaseStatus {

    public DataBean data;


    @Data
    public class DataBean {

        public QRInfoBean stationInfo;

        public QRInfoBean getStationInfo() {
            return stationInfo;
        }

    }
}
