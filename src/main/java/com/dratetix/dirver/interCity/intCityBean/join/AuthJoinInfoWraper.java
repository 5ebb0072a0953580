/*
 * Response wrapper adding a data payload to BaseStatus: user id, review status, notes and the
 * nested AuthInfoBean; equals and hashCode also compare the inherited BaseStatus fields.
 */
package com.dratetix.dirver.interCity.intCityBean.join;

import com.dratetix.dirver.module.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AuthJoinInfoWraper extends BaseStatus {

    public DataBean data;

    /**
     * DataBean is a non-static inner class, so each instance is tied to an enclosing wrapper
     * instance.
     */
    @Data
    public class DataBean {
        public String uid;
        public String driverReviewNote;
        public String note;
        public AuthInfoBean authInfo;
        public String driverReview;
    }
}
