package com.dratetix.driver.model;

import java.util.Map;

/**
 * Alipay pay result: the map returned by PayTask.payV2 ("resultStatus" 9000 = paid, 6001 =
 * cancelled; "result" is the signed reply to verify).
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
