package com.dratetix.driver.api;

import com.dratetix.driver.http.entity.HttpResultEntity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.model.CarModel;
import com.dratetix.driver.model.DriverClassModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@SuppressWarnings("Duplicates")
public interface CarApi {

    //    <<<<<<<<<<<<<<< 车辆和拼车API >>>>>>>>>>>>>>>

    /**
     * 获取司机车辆列表
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getDriverCarList")
    Observable<HttpResultEntity<CarModel>> getDriverCarList(@Body RequestBody requestBody);

    /**
     * 车辆证件提交
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/submitCarReview")
    Observable<HttpResultEntity<String>> submitCarReview(@Body RequestBody requestBody);

    /**
     * 获取司机车辆信息,登记车辆信息
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getDriverCarDetail")
    Observable<HttpResultEntity<String>> getDriverCarDetail(@Body RequestBody requestBody);

    /**
     * 获取司机车的发车时间列表
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/getClassTimeList")
    Observable<HttpResultEntity<ReturnEntity>> getClassTimeList(@Body RequestBody requestBody);

    /**
     * 获取经停点
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/getLineNationList")
    Observable<HttpResultEntity<ReturnEntity>> getStartAndEndAddress(@Body RequestBody requestBody);

    /**
     * 创建订单
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/createOrder")
    Observable<HttpResultEntity<ReturnEntity>> createOrder(@Body RequestBody requestBody);

    /**
     * 创建车次
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/createDriverClass")
    Observable<HttpResultEntity<ReturnEntity>> createDriverClass(@Body RequestBody requestBody);

    /**
     * 查询车次列表：地点搜地点
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/searchDriverClassListByNation")
    Observable<HttpResultEntity<ReturnEntity>> searchLineForStart(@Body RequestBody requestBody);

    /**
     * 查询车次列表 ：线路搜日期
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/searchDriverClassListByLine")
    Observable<HttpResultEntity<ReturnEntity>> searchLineForDate(@Body RequestBody requestBody);

    /**
     * 取消车次
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/cancelDriverClass")
    Observable<HttpResultEntity<ReturnEntity>> cancelDriverClass(@Body RequestBody requestBody);

    /**
     * 司机获取可用的线路列表
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/getDriverUseableLineList")
    Observable<HttpResultEntity<ReturnEntity>> getDriverUseableLineList(@Body RequestBody requestBody);

    /**
     * 获取司机申请线路列表
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/getDriverApplyLineList")
    Observable<HttpResultEntity<ReturnEntity>> getDriverApplyLineList(@Body RequestBody requestBody);

    /**
     * 尝试获取乘客未结束订单
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/passengerGetUnFinishedPoolingOrderList")
    Observable<HttpResultEntity<ReturnEntity>> getUnFinishOrderList(@Body RequestBody requestBody);

    /**
     * 取消订单
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/cancelOrder")
    Observable<HttpResultEntity<ReturnEntity>> cancelOrder(@Body RequestBody requestBody);

    /**
     * 计算取消费用
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/computeCancelMoney")
    Observable<HttpResultEntity<ReturnEntity>> computeCancelMoney(@Body RequestBody requestBody);

    /**
     * 获取车次详细
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/driverGetDriverClassInfo")
    Observable<HttpResultEntity<DriverClassModel>> getDriverClassDetails(@Body RequestBody requestBody);

    /**
     * 获取热门线路
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/getHotLineList")
    Observable<HttpResultEntity<ReturnEntity>> getHotLine(@Body RequestBody requestBody);

    /**
     * 获取司机车辆参数列表
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getDriverCarParamList")
    Observable<HttpResultEntity<String>> getParamList(@Body RequestBody requestBody);

    /**
     * 司机 申请 线路
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/applyDriverLine")
    Observable<HttpResultEntity<ReturnEntity>> applyDriverLine(@Body RequestBody requestBody);

    /**
     * 创建拼车二维码
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/createPoolingQrcode")
    Observable<HttpResultEntity<ReturnEntity>> createPoolingQrcode(@Body RequestBody requestBody);

    /**
     * 司机添加乘客
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/driverAddPassenger")
    Observable<HttpResultEntity<ReturnEntity>> driverAddPassenger(@Body RequestBody requestBody);

    /**
     * 司机抢单
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/takePoolingOrder")
    Observable<HttpResultEntity<String>> takePoolingOrder(@Body RequestBody requestBody);

    /**
     * 开始行程
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/travelStart")
    Observable<HttpResultEntity<ReturnEntity>> travelStart(@Body RequestBody requestBody);

    /**
     * 结束行程
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/travelEnd")
    Observable<HttpResultEntity<ReturnEntity>> travelEnd(@Body RequestBody requestBody);


    //    <<<<<<<<<<<<<<< 行程 API >>>>>>>>>>>>>>>

    /**
     * 创建订单
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/travel/createOrder")
    Observable<HttpResultEntity<ReturnEntity>> createOnlineOrder(@Body RequestBody requestBody);

    /**
     * 获取估算费用
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/travel/getExpCost")
    Observable<HttpResultEntity<ReturnEntity>> getExpCost(@Body RequestBody requestBody);

    /**
     * 订单确认并行程结束
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/travel/travelEndAndConfirmAmount")
    Observable<HttpResultEntity<ReturnEntity>> travelEndAndConfirmAmount(@Body RequestBody requestBody);

    /**
     * 开启行程
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/travel/travelStart")
    Observable<HttpResultEntity<ReturnEntity>> travelOnLineStart(@Body RequestBody requestBody);

    /**
     * 到达上车点
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/travel/driverArrived")
    Observable<HttpResultEntity<ReturnEntity>> driverArrived(@Body RequestBody requestBody);

    /**
     * 司机接单
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/travel/takeOrder")
    Observable<HttpResultEntity<ReturnEntity>> takeOrder(@Body RequestBody requestBody);

}
