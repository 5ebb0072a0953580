// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which the registry does not serve.
package com.baidu.ocr.sdk.model;

/** The service's JSON reply, kept as text. */
public class ResponseResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }

    public void setJsonRes(String jsonRes) {
        this.jsonRes = jsonRes;
    }
}
