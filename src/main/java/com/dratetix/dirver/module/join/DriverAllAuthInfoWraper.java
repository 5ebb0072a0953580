/*
 * Wraps a response holding all of a driver's authentication records: ID card, driver, vehicle,
 * driving permit and user info, nested under data beside the BaseStatus fields.
 */
package com.dratetix.dirver.module.join;

import com.dratetix.dirver.module.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * callSuper = true makes equality include the BaseStatus fields.
 */
@EqualsAndHashCode(callSuper = true)
@ToString
@Data
public class DriverAllAuthInfoWraper extends BaseStatus {

    public DataBean data;


    @Data
    public class DataBean {

        public IdCardInfoBean idCardInfo;

        public DriverInfoBean driverInfo;

        public NetCarInfoBean netCarInfo;

        public DrivingPermitInfoBean drivingPermitInfo;

        public UserInfoBean user;

    }
}
