// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which the registry does not serve.
package com.baidu.ocr.sdk.model;

public class OcrResponseResult extends ResponseResult {
}
