/*
 * Wraps a BaseStatus response whose data holds one LineInfoBean, read as wrapper.data.lineInfo;
 * DataBean is a non-static inner class, so creating one needs a wrapper instance.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.dratetix.dirver.module.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class LineInfoWraper extends BaseStatus {

    public DataBean data;

    @Data
    public class DataBean {

        public LineInfoBean lineInfo;

        public LineInfoBean getLineInfo() {
            return lineInfo;
        }

        public void setLineInfo(LineInfoBean lineInfo) {
            this.lineInfo = lineInfo;
        }

    }
}
