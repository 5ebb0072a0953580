/*
 * Wraps a status response around a data payload that lists driver classes.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.dratetix.dirver.module.BaseStatus;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ClassesWraper extends BaseStatus {

    public DataBean data;

    /**
     * This inner class is not static, so each instance needs an enclosing wrapper instance.
     */
    @Data
    public class DataBean {
        public List<DriverClassListBean> driverClassList;

    }
}
