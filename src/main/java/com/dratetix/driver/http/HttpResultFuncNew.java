/*
 * Checks a server response like HttpResultFunc but passes the whole response on, so subscribers
 * keep fields beside the data. A null response or any non-zero code throws an ApiException into
 * the stream; codes 999 and 905 put the code itself, such as "999", in the message, and other
 * codes use getMessage().
 */
package com.dratetix.driver.http;

import com.dratetix.driver.http.entity.HttpResultEntity;
import com.dratetix.driver.http.exception.ApiException;

import rx.functions.Func1;

public class HttpResultFuncNew<T> implements Func1<HttpResultEntity<T>, HttpResultEntity<T>> {
    @Override
    public HttpResultEntity<T> call(HttpResultEntity<T> httpResult) {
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
        //返回完整的结果
        return httpResult;

    }
}
