/*
 * Wraps a status response around a data payload that lists cancel reasons.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.dratetix.dirver.module.BaseStatus;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash code also take in the fields inherited from BaseStatus.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CancelOrderReasonWraper extends BaseStatus {

    public DataBean data;

    @Data
    public class DataBean {
        public List<CancelReasonListBean> cancelReasonList;


    }

}
