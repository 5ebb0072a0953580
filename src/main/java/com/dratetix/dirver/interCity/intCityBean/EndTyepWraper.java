/*
 * Carries a BaseStatus response whose payload holds a single string, endType. Equality includes
 * the inherited BaseStatus fields.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.dratetix.dirver.module.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class EndTyepWraper extends BaseStatus {

    /**
     * data : {"endType":"2"}
     */
    public DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    @Data
    public class DataBean {
        /**
         * endType : 2
         */

        public String endType;

        public void setEndType(String endType) {
            this.endType = endType;
        }
    }
}
