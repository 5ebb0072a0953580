/*
 * Carries a BaseStatus response whose payload describes a driver: names, avatar, several
 * authentication flags kept as strings, car number, driver type, the car as a TabCarBean, and a
 * voice switch. Lombok's @Data generates the getters, toString, equals and hashCode, and the
 * hand-written setters stand in place of the ones it would generate. Equality includes the
 * inherited BaseStatus fields.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.dratetix.dirver.module.BaseStatus;
import com.dratetix.dirver.module.TabCarBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DriverInfoWraper extends BaseStatus {

    public DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is a non-static inner class, so each instance belongs to an enclosing
     * DriverInfoWraper instance.
     */
    @Data
    public class DataBean {
        public String nickName;
        public String userName;
        public String userHeader;
        public String totalAuth;
        public String carAuth;
        public String idNoAuth;
        public String auth;
        public String driverAuth;
        public String carNum;
        public String driverType;
        /**
         * This is the only field that holds a nested object rather than a string. Its setter
         * stores the given reference, so the caller and this bean share one TabCarBean.
         */
        public TabCarBean tabCar;
        public String voiceSwitch;

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public void setCarAuth(String carAuth) {
            this.carAuth = carAuth;
        }

        public void setCarNum(String carNum) {
            this.carNum = carNum;
        }

        public void setDriverAuth(String driverAuth) {
            this.driverAuth = driverAuth;
        }

        public void setDriverType(String driverType) {
            this.driverType = driverType;
        }

        public void setIdNoAuth(String idNoAuth) {
            this.idNoAuth = idNoAuth;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setTabCar(TabCarBean tabCar) {
            this.tabCar = tabCar;
        }

        public void setTotalAuth(String totalAuth) {
            this.totalAuth = totalAuth;
        }

        public void setUserHeader(String userHeader) {
            this.userHeader = userHeader;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVoiceSwitch(String voiceSwitch) {
            this.voiceSwitch = voiceSwitch;
        }
    }
}
