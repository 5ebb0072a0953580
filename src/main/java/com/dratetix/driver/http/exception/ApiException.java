package com.dratetix.driver.http.exception;

/**
 * Server-side failure. The message is what subscribers show or match: the server's message, or the
 * code itself as text ("999" token expired, "905" login elsewhere).
 */
public class ApiException extends RuntimeException {

    public ApiException(int code) {
        this(getApiExceptionMessage(code));
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    private static String getApiExceptionMessage(int code) {
        // 0 is thrown when the response carried no envelope at all.
        if (code == 0) {
            return "服务器返回数据为空";
        }
        return "请求失败(" + code + ")";
    }
}
