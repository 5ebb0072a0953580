/*
 * Pulls fields out of the JSON text of OCR responses. Most methods parse the response's JSON, step
 * into "words_result", and return either that whole section as text or the "words" string of one
 * named field. getOwenName instead takes an already extracted words_result object as text, such as
 * the output of getWordResult. Any parse error or missing key is caught and turned into an empty
 * string, so callers get "" rather than an exception.
 */
package com.dratetix.driver.util;

import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class OcrUtils {
    /**
     * Needs "words_result" to be a JSON object; if it is an array or absent, getJSONObject throws
     * and "" is returned.
     */
    public static String getWordResult(OcrResponseResult response) {
        try {
            JSONObject josnResult = new JSONObject(response.getJsonRes());
            JSONObject words = josnResult.getJSONObject("words_result");
            return words.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * For responses whose "words_result" is a JSON array; unlike the other methods, errors are
     * swallowed without printing a stack trace.
     */
    public static String getWordResultForGeneralResult(GeneralResult response) {
        try {
            JSONObject josnResult = new JSONObject(response.getJsonRes());
            JSONArray words = josnResult.getJSONArray("words_result");
            return words.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads words_result["姓名"]["words"]; if either key is missing, the exception is caught and ""
     * is returned.
     */
    public static String getName(OcrResponseResult response) {
        try {
            JSONObject josnResult = new JSONObject(response.getJsonRes());
            JSONObject words = josnResult.getJSONObject("words_result");
            JSONObject name = words.getJSONObject("姓名");
            String strName = name.getString("words");
            return strName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same lookup as getName, using the "证号" field.
     */
    public static String getNumber(OcrResponseResult response) {
        try {
            JSONObject josnResult = new JSONObject(response.getJsonRes());
            JSONObject words = josnResult.getJSONObject("words_result");
            JSONObject name = words.getJSONObject("证号");
            String strName = name.getString("words");
            return strName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same lookup as getName, using the "号牌号码" field.
     */
    public static String getCarNumber(OcrResponseResult response) {
        try {
            JSONObject josnResult = new JSONObject(response.getJsonRes());
            JSONObject words = josnResult.getJSONObject("words_result");
            JSONObject name = words.getJSONObject("号牌号码");
            String strName = name.getString("words");
            return strName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The argument is the words_result object text, not the full response, so the owner field
     * "所有人" is read at the top level.
     */
    public static String getOwenName(String _words_result) {
        try {
            JSONObject josnResult = new JSONObject(_words_result);
            JSONObject name = josnResult.getJSONObject("所有人");
            String strName = name.getString("words");
            return strName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //核定载人数
    public static String getCarSeats(OcrResponseResult response) {
        try {
            JSONObject josnResult = new JSONObject(response.getJsonRes());
            JSONObject words = josnResult.getJSONObject("words_result");
            JSONObject name = words.getJSONObject("核定载人数");
            String strName = name.getString("words");
            // Only the first character is kept, so "5人" becomes "5"; an empty value skips
            // substring and returns "".
            if (strName.length() >= 1) {
                return strName.substring(0, 1);
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
