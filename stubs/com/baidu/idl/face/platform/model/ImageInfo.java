// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), which the registry does not serve.
package com.baidu.idl.face.platform.model;

/** A captured face image as Base64 text. */
public class ImageInfo {
    private String base64;

    public ImageInfo() {
    }

    public ImageInfo(String base64) {
        this.base64 = base64;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }
}
