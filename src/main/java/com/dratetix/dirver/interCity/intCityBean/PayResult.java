/*
 * Copies three fields out of a raw Alipay result map. A key that is absent leaves its field null,
 * and resultStatus is kept as text for string comparison.
 */
package com.dratetix.dirver.interCity.intCityBean;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
