/*
 * Response wrapper whose data groups the ID card, driver, net car, driving permit and user info
 * beans; equals and hashCode also include the inherited BaseStatus fields.
 */
package com.dratetix.dirver.interCity.intCityBean.join;

import com.dratetix.dirver.module.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DriverAllAuthInfoWraper extends BaseStatus {

    public DataBean data;

    /**
     * DataBean is non-static, so each instance needs an enclosing DriverAllAuthInfoWraper.
     */
    @Data
    public class DataBean {
        public IdCardInfoBean idCardInfo;
        public DriverInfoBean driverInfo;
        public NetCarInfoBean netCarInfo;
        public DrivingPermitInfoBean drivingPermitInfo;
        public UserInfoBean user;
    }
}
