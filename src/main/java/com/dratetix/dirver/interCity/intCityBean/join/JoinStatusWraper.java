/*
 * Status response that inherits BaseStatus and carries a data payload holding a driver review
 * value and a uid.
 */
package com.dratetix.dirver.interCity.intCityBean.join;

import com.dratetix.dirver.module.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class JoinStatusWraper extends BaseStatus{

    public DataBean data;
    @Data
    public class DataBean{
        public String driverReview;
        public String uid;
    }
}
