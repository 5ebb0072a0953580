/*
 * Holds a response whose data payload carries a list of line entries; status fields come from
 * BaseStatus and also count toward equality.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.dratetix.dirver.module.BaseStatus;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 描 述: 站点列表车站信息和包车信息实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class PublishRouterWraper extends BaseStatus {

    public DataBean data;


    @Data
    public class DataBean {

        /**
         * Stays null until populated, so check it before iterating.
         */
        public List<TpoolingLineListBean> tpoolingLineList;

        public List<TpoolingLineListBean> getTpoolingLineList() {
            return tpoolingLineList;
        }

    }
}
