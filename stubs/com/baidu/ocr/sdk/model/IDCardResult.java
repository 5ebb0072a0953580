// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which the registry does not serve.
package com.baidu.ocr.sdk.model;

import org.json.JSONObject;

/** ID card reply; name and number are read from words_result ("姓名", "公民身份号码"). */
public class IDCardResult extends ResponseResult {
    private Word name = new Word("");
    private Word idNumber = new Word("");

    public IDCardResult() {
    }

    /**
     * Only the name and number fields are read from words_result; the OCR SDK's result also
     * carries fields such as address and birth date, which have no getters in this stub.
     */
    public IDCardResult(String jsonRes) {
        setJsonRes(jsonRes);
        JSONObject words = null;
        try {
            words = new JSONObject(jsonRes).optJSONObject("words_result");
        } catch (Exception ignored) {
        }
        if (words != null) {
            name = field(words, "姓名");
            idNumber = field(words, "公民身份号码");
        }
    }

    private static Word field(JSONObject words, String key) {
        JSONObject f = words.optJSONObject(key);
        return new Word(f == null ? "" : f.optString("words", ""));
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }
}
