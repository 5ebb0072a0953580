/*
 * Carries a BaseStatus response with a nested payload of order count, level and money. Lombok adds
 * the getters and toString, and equals and hashCode also compare the inherited BaseStatus fields.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.dratetix.dirver.module.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DriverCountWraper extends BaseStatus {

    /**
     * data : {"orderCount":0,"level":4}
     */

    public DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    @Data
    public class DataBean {
        /**
         * orderCount : 0
         * level : 4
         */

        public int orderCount;

        public double level ;

        /**
         * Money does not appear in the sample payload above; because it is a primitive, it stays 0
         * unless it is set.
         */
        public double money ;

        public void setLevel(double level) {
            this.level = level;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }
    }
}
