/*
 * Carries a BaseStatus response whose payload is a list of OrderListBean entries. Lombok generates
 * the accessors, and equality includes the inherited status fields.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.dratetix.dirver.module.BaseStatus;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DriverOrderWraper extends BaseStatus {

    public DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    @Data
    public class DataBean {
        public List<OrderListBean> orderList;

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }
    }
}
