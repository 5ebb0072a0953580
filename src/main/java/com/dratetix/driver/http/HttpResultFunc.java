/*
 * Unwraps a server response inside an Rx map step: a null response or any non-zero error code is
 * thrown as an ApiException into the stream, otherwise only the data payload continues. For codes
 * 999 and 905 the exception text is the code itself, such as "905"; other codes carry
 * getMessage().
 */
package com.dratetix.driver.http;

import com.dratetix.driver.http.entity.HttpResultEntity;
import com.dratetix.driver.http.exception.ApiException;

import rx.functions.Func1;

public class HttpResultFunc<T> implements Func1<HttpResultEntity<T>, T> {
    @Override
    public T call(HttpResultEntity<T> httpResult) {
        if (httpResult == null) {
            throw new ApiException(0);
        }
        if (httpResult.getErrorCode() == 999) {
            throw new ApiException(httpResult.getErrorCode() + "");
        }
        if (httpResult.getErrorCode() == 905) {
            throw new ApiException(httpResult.getErrorCode() + "");
        }
        if (httpResult.getErrorCode() != 0) {
            //抛出自定义的Exception
            throw new ApiException(httpResult.getMessage());
        }
        //返回真正的数据
        return httpResult.getData();
    }
}
