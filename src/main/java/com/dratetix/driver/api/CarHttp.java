/*
 * Wraps each car-service endpoint in a method that turns a caller-supplied JSON string into a
 * request body, calls the matching CarApi method, maps the response through HttpResultFunc, and
 * hands the Observable and the caller's Subscriber to HttpMethods.toSubscribe. Callers reach it
 * through getInstance, so every call goes through one CarApi proxy built from the Retrofit
 * instance that HttpMethods holds. No state is kept between calls: each method returns void, and
 * its outcome arrives only through the subscriber. The type given to HttpResultFunc in each method
 * is the subscriber's type, usually ReturnEntity, with DriverClassModel, CarModel or String for a
 * few endpoints.
 */
package com.dratetix.driver.api;

import com.dratetix.driver.http.HttpMethods;
import com.dratetix.driver.http.HttpResultFunc;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.model.CarModel;
import com.dratetix.driver.model.DriverClassModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

/**
 * Describe:网约车/顺风车相关接口
 */

public class CarHttp {
    /**
     * Created once, when the singleton is constructed, from the retrofit field of the HttpMethods
     * singleton. HttpMethods must therefore have a configured Retrofit by the first getInstance
     * call. Every method below reuses this proxy.
     */
    private CarApi ridingApi = HttpMethods.getInstance().retrofit.create(CarApi.class);

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates INSTANCE, only on the
     * first getInstance call. Class initialization runs once, so no explicit locking is needed.
     */
    private static class SingletonHolder {
        private static final CarHttp INSTANCE = new CarHttp();
    }
    public static CarHttp getInstance() {
        return CarHttp.SingletonHolder.INSTANCE;
    }

    /**
     * 获取网约车未完成订单列表
     * @param json
     * @param subscriber
     */
    public void getUnFinishOrderList(String json, Subscriber<ReturnEntity> subscriber){
        // The caller's string becomes the body unchanged, with a JSON UTF-8 content type. Nothing
        // here parses or checks it, so a malformed payload is only rejected by the server. The
        // same three steps repeat in every method below, with only the endpoint and the result
        // type changing.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The endpoint's Observable is mapped through HttpResultFunc parameterized with
        // ReturnEntity, the same type the subscriber declares. Because the variable is a raw
        // Observable, the compiler does not check that these two types agree.
        Observable observable= this.ridingApi.getUnFinishOrderList(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        // Subscription is handed to HttpMethods, so it decides how the call is scheduled and how
        // results or errors reach the subscriber. This method returns at once, before any
        // response.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取司机常跑线路
     * @param json
     * @param subscriber
     */
    public void getHotLine(String json, Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable= this.ridingApi.getHotLine(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 根据日期查询顺风车线路
     * @param json
     * @param subscriber
     */
    public void searchLineForDate(String json, Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable= this.ridingApi.searchLineForDate(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 搜索起点相关线路
     * @param json
     * @param subscriber
     */
    public void searchLineForStart(String json, Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable= this.ridingApi.searchLineForStart(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取起点或终点的搜索列表
     * @param json
     * @param subscriber
     */
    public void getStartAndEndAddress(String json, Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable= this.ridingApi.getStartAndEndAddress(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 司机获取发布班次信息
     * @param json
     * @param subscriber
     */
    public void getDriverClassDetails(String json, Subscriber<DriverClassModel> subscriber){
        // Here both HttpResultFunc and the subscriber use DriverClassModel. If one is changed
        // without the other, the mismatch compiles through the raw Observable and only surfaces at
        // run time as a ClassCastException when the subscriber gets the value.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable= this.ridingApi.getDriverClassDetails(requestBody)
                .map(new HttpResultFunc<DriverClassModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * 获取顺风车费用详情
     * @param json
     * @param subscriber
     */
    public void getExpCost(String json, Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable= this.ridingApi.getExpCost(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 网约车创单接口
     * @param json
     * @param subscriber
     */
    public void createOnlineOrder(String json,Subscriber<ReturnEntity> subscriber){
        // createOnlineOrder and createOrder below build identical bodies and differ only in which
        // CarApi method receives them. The caller must send the JSON the chosen endpoint expects.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.createOnlineOrder(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 顺风车创单接口
     * @param json
     * @param subscriber
     */
    public void createOrder(String json,Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.createOrder(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 取消订单
     * @param json
     * @param subscriber
     */
    public void cancelOrder(String json,Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.cancelOrder(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 取消订单运费试算
     * @param json
     * @param subscriber
     */
    public void computeCancelMoney(String json,Subscriber<ReturnEntity> subscriber){
        // This call and cancelOrder share no state in this class. Whether the fee is computed
        // before cancelling is left entirely to the caller.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.computeCancelMoney(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 乘客招手
     */
    public void driverAddPassenger(String json,Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.driverAddPassenger(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取司机已开通线路
     */
    public void getDriverUseableLineList(String json,Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.getDriverUseableLineList(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取司机已申请线路
     */
    public void getDriverApplyLineList(String json,Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.getDriverApplyLineList(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 申请司机线路
     */
    public void applyDriverLine(String json,Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.applyDriverLine(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取司机发布班次可选时间段
     */
    public void getClassTimeList(String json,Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.getClassTimeList(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }
    /**
     * 发布班次
     */
    public void createDriverClass(String json,Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.createDriverClass(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 顺风车运力开始接口
     */
    public void travelStart(String json,Subscriber<ReturnEntity> subscriber){
        // travelStart and travelEnd are independent calls, and nothing here requires one to
        // precede the other. Any ordering is kept by the caller or the server.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.travelStart(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 顺风车运力结束接口
     */
    public void travelEnd(String json,Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.travelEnd(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 撤销班次
     */
    public void cancelDriverClass(String json,Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.cancelDriverClass(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 顺风车司机接单
     */
    public void takeOrder(String json,Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.takeOrder(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 乘客下车
     */
    public void driverArrived(String json,Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.driverArrived(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 网约车运力开始接口
     */
    public void travelOnLineStart(String json,Subscriber<ReturnEntity> subscriber){
        // As with travelStart and travelEnd, this class does not tie the start call to
        // travelEndAndConfirmAmount below. Each sends only what the caller's JSON holds.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.travelOnLineStart(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 网约车运力结束并询价接口
     */
    public void travelEndAndConfirmAmount(String json,Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.travelEndAndConfirmAmount(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取参数设置
     */
    public void getParamList(Subscriber<String> subscriber){
        // This method takes no caller input. The body is an empty string sent with the JSON
        // content type, and the response is mapped as a plain String, so the subscriber receives a
        // String rather than a model.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
        Observable observable=this.ridingApi.getParamList(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取司机车辆信息
     */
    public void getDriverCarList(String json,Subscriber<CarModel> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The result is mapped to CarModel to match the subscriber, so the type change must be
        // made in both places together.
        Observable observable=this.ridingApi.getDriverCarList(requestBody)
                .map(new HttpResultFunc<CarModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取司机车辆详情
     */
    public void getDriverCarDetail(String json,Subscriber<String> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // This call and submitCarReview below both deliver String results, unlike most
        // ReturnEntity calls above.
        Observable observable=this.ridingApi.getDriverCarDetail(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 提交审核
     */
    public void submitCarReview(String json,Subscriber<String> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.submitCarReview(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 发布拼车码
     */
    public void createPoolingQrcode(String json,Subscriber<ReturnEntity> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable=this.ridingApi.createPoolingQrcode(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 司机通过扫描拼车码接单
     */
    public void takePoolingOrder(String json,Subscriber<String> subscriber){
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // This call is typed as String, while createPoolingQrcode above uses ReturnEntity. In each
        // method the HttpResultFunc type must equal the subscriber's type.
        Observable observable=this.ridingApi.takePoolingOrder(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }
}
