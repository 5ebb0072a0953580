// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which the registry does not serve.
package com.baidu.ocr.sdk.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OcrRequestParams {
    private final Map<String, String> params = new HashMap<>();
    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void putParam(String key, boolean value) {
        params.put(key, String.valueOf(value));
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getStringParams() {
        return params;
    }
}
