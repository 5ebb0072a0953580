package com.dratetix.driver.model;

import java.util.List;

/**
 * The driver's cars (getDriverCarList).
 */
public class CarModel {
    private List<CarListBean> carList;

    public List<CarListBean> getCarList() {
        return carList;
    }

    public void setCarList(List<CarListBean> carList) {
        this.carList = carList;
    }

    /**
     * One car of the list.
     */
    public static class CarListBean {
        private String carId;
        private String carPic;
        private String carPlateNumber;
        private String model;
        private String serviceProjectName;
        private String serviceTypeStr;
        private String carAuthStateStr;

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getCarPic() {
            return carPic;
        }

        public void setCarPic(String carPic) {
            this.carPic = carPic;
        }

        public String getCarPlateNumber() {
            return carPlateNumber;
        }

        public void setCarPlateNumber(String carPlateNumber) {
            this.carPlateNumber = carPlateNumber;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getServiceProjectName() {
            return serviceProjectName;
        }

        public void setServiceProjectName(String serviceProjectName) {
            this.serviceProjectName = serviceProjectName;
        }

        public String getServiceTypeStr() {
            return serviceTypeStr;
        }

        public void setServiceTypeStr(String serviceTypeStr) {
            this.serviceTypeStr = serviceTypeStr;
        }

        public String getCarAuthStateStr() {
            return carAuthStateStr;
        }

        public void setCarAuthStateStr(String carAuthStateStr) {
            this.carAuthStateStr = carAuthStateStr;
        }
    }
}
