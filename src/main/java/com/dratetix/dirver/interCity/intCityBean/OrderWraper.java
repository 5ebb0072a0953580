/*
 * Wraps a list of OrderListBeanX rows in a nested DataBean beside the fields inherited from
 * BaseStatus; equals and hashCode include those inherited fields.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.dratetix.dirver.module.BaseStatus;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OrderWraper extends BaseStatus {

    public DataBean data;

    @Data
    public class DataBean {
        public List<OrderListBeanX> orderList;
    }
}
