/*
 * Carries a BaseStatus response whose payload is a list of TpoolingLineListBean entries. Lombok
 * generates the getters and toString, and equals and hashCode also compare the inherited
 * BaseStatus fields.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.dratetix.dirver.module.BaseStatus;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DriverUseableLineListWraper extends BaseStatus {

    public DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    @Data
    public class DataBean {
        public List<TpoolingLineListBean> tpoolingLineList;

        public void setTpoolingLineList(List<TpoolingLineListBean> tpoolingLineList) {
            this.tpoolingLineList = tpoolingLineList;
        }
    }
}
