/*
 * Builds one shared Retrofit instance over a configured OkHttp client, and offers a helper that
 * subscribes an Rx Observable on the IO scheduler while delivering results on the Android main
 * thread. The instance is created once, on the first getInstance call, and callers create their
 * API services from the public retrofit field.
 */
package com.dratetix.driver.http;

import com.dratetix.driver.http.fastjson.FastJsonConvertFactory;
import com.dratetix.driver.http.interceptor.HeaderInterceptor;
import com.dratetix.driver.http.interceptor.LogInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpMethods {

    private static final int DEFAULT_TIMEOUT = 10;//秒

    private HttpMethods() {
        Dispatcher dispatcher = new Dispatcher();
        // At most 10 requests run at once in total and 5 per host; further calls wait in the
        // dispatcher queue.
        dispatcher.setMaxRequests(10);
        dispatcher.setMaxRequestsPerHost(5);
        //配置okhttp
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 60, TimeUnit.SECONDS))
                .followRedirects(true)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new LogInterceptor());
        retrofit = new Retrofit.Builder()
                .client(okHttpClientBuilder.build())
                .addConverterFactory(new FastJsonConvertFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                // The system property "backend.url" (if set) replaces the default host.
                .baseUrl(System.getProperty("backend.url") != null ? System.getProperty("backend.url") + "/release/" : "http://car.example/release/")
                .build();
    }

    public Retrofit retrofit;

    /**
     * 获取创建者(内部提供一个静态内部类创建单例)
     *
     * @return
     */
    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        /**
         * Holder class initialisation runs the constructor once, on first access, without explicit
         * locking.
         */
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    //接口方法,封装一个公共操作，切换线程等
    public <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        // Both subscription and teardown run on IO threads; s gets onNext, onError and onCompleted
        // on the main thread, so it may touch views.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

}
