/*
 * Declares the ride-hailing and intercity requests; like AccountAction, each returns nothing and
 * answers through the listener passed last. Most results arrive as a raw ReturnEntity. Only
 * getParamList, getDriverCarDetail, submitCarReview and takePoolingOrder deliver a String, and
 * getDriverCarList and getDriverClassDetails deliver a parsed model.
 */
package com.dratetix.driver.action;

import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.model.CarModel;
import com.dratetix.driver.model.DriverClassModel;
import com.dratetix.driver.model.LineModel;

/**
 * Ride-hailing / intercity requests (CarImpl); each reports through an ActionCallbackListener.
 */
public interface CarAction {

    /**
     * getUnFinishOrderList, getHotLine, searchLineForDate and searchLineForStart are the only
     * calls that take an int offset.
     */
    void getUnFinishOrderList(int offset, ActionCallbackListener<ReturnEntity> listener);

    void getHotLine(String city, String district, int offset, ActionCallbackListener<ReturnEntity> listener);

    /**
     * The two line searches take a whole LineModel rather than a String.
     */
    void searchLineForDate(LineModel lineModel, int offset, ActionCallbackListener<ReturnEntity> listener);

    void searchLineForStart(LineModel lineModel, int offset, ActionCallbackListener<ReturnEntity> listener);

    void getStartAndEndAddress(int searchType, ActionCallbackListener<ReturnEntity> listener);

    void createOrder(String createOrderJson, ActionCallbackListener<ReturnEntity> listener);

    void driverAddPassenger(String json, ActionCallbackListener<ReturnEntity> listener);

    void getDriverUseableLineList(String json, ActionCallbackListener<ReturnEntity> listener);

    void getDriverApplyLineList(String json, ActionCallbackListener<ReturnEntity> listener);

    void applyDriverLine(String json, ActionCallbackListener<ReturnEntity> listener);

    void getClassTimeList(String json, ActionCallbackListener<ReturnEntity> listener);

    void createDriverClass(String json, ActionCallbackListener<ReturnEntity> listener);

    void takeOrder(String json, ActionCallbackListener<ReturnEntity> listener);

    void travelStart(String json, ActionCallbackListener<ReturnEntity> listener);

    void travelEnd(String json, ActionCallbackListener<ReturnEntity> listener);

    void cancelDriverClass(String json, ActionCallbackListener<ReturnEntity> listener);

    /**
     * getParamList takes no input besides the listener.
     */
    void getParamList(ActionCallbackListener<String> listener);

    void getDriverCarList(String json, ActionCallbackListener<CarModel> listener);

    void getDriverCarDetail(String json, ActionCallbackListener<String> listener);

    void submitCarReview(String json, ActionCallbackListener<String> listener);

    void createPoolingQrcode(String json, ActionCallbackListener<ReturnEntity> listener);

    void driverArrived(String json, ActionCallbackListener<ReturnEntity> listener);

    void travelOnLineStart(String json, ActionCallbackListener<ReturnEntity> listener);

    void travelEndAndConfirmAmount(String json, ActionCallbackListener<ReturnEntity> listener);

    /**
     * This cancelOrder takes an order id and delivers a ReturnEntity. AccountAction.cancelOrder
     * takes data and delivers an OrderModel, so the two cannot stand in for each other.
     */
    void cancelOrder(String orderId, ActionCallbackListener<ReturnEntity> listener);

    void computeCancelMoney(String orderId, ActionCallbackListener<ReturnEntity> listener);

    void getDriverClassDetails(String driverClassId, ActionCallbackListener<DriverClassModel> listener);

    void getExpCost(String json, ActionCallbackListener<ReturnEntity> listener);

    void createOnlineOrder(String json, ActionCallbackListener<ReturnEntity> listener);

    void takePoolingOrder(String json, ActionCallbackListener<String> listener);
}
