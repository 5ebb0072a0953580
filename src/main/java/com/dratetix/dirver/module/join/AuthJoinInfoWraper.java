/*
 * Wraps a review response: the BaseStatus fields plus a data payload with the user id, review
 * notes, review status and nested AuthInfoBean results.
 */
package com.dratetix.dirver.module.join;

import com.dratetix.dirver.module.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
@Data
public class AuthJoinInfoWraper extends BaseStatus {

    public DataBean data;


    /**
     * A non-static inner class, so each DataBean instance needs an enclosing wrapper instance.
     */
    @Data
    public class DataBean {

        public String uid;
        public String driverReviewNote;
        public String note;
        public AuthInfoBean authInfo;
        /**
         * 审核状态
         */
        public String driverReview;

    }
}
