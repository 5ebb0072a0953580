/*
 * Holds a join status response: inherited BaseStatus fields plus a nested data object; Lombok
 * generates accessors, equality including superclass fields, and toString.
 */
package com.dratetix.dirver.module.join;

import com.dratetix.dirver.module.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 入驻状态信息封装
 *
 */
@ToString
@Data
@EqualsAndHashCode(callSuper = true)
public class JoinStatusWraper extends BaseStatus{

    public DataBean data;

    @ToString
    @Data
    @EqualsAndHashCode
    public  class DataBean {
        public String driverReview;//实名认证审核状态（0，未审核，1审核中，2审核通过，3审核未通过）
        public String uid;

    }
}
