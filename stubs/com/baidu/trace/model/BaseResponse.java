// Stand-in for the Baidu Trace SDK (com.baidu.trace), which the registry does not serve.
package com.baidu.trace.model;

/** Status 0 means success; any other value is a failure described by the message. */
public abstract class BaseResponse {
    private int tag;
    private int status;
    private String message;

    protected BaseResponse(int tag, int status, String message) {
        this.tag = tag;
        this.status = status;
        this.message = message;
    }

    public int getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
