// Stand-in for the Aliyun NLS speech synthesis SDK (com.alibaba.idst.util), a native outside service the registry does not serve: synthesis always fails.
package com.alibaba.idst.util;

/** start() reports onTaskFailed and returns ERROR_NO_SERVICE: no synthesis service is reachable. */
public class SpeechSynthesizer {
    public static final int ERROR_NO_SERVICE = -1;
    private final SpeechSynthesizerCallback callback;
    private String text;

    SpeechSynthesizer(SpeechSynthesizerCallback callback) { this.callback = callback; }

    /**
     * This, setAppkey and the format, rate and volume setters are ignored in this stub, while the
     * real SDK sends them to the synthesis service.
     */
    public void setToken(String token) {}

    public void setAppkey(String appkey) {}

    public void setText(String text) { this.text = text; }

    public void setSampleRate(String rate) {}

    public void setFormat(String format) {}

    public void setVolume(int volume) {}

    public void setSpeechRate(int rate) {}

    public void setPitchRate(int rate) {}

    public int start() {
        if (callback != null) callback.onTaskFailed("no speech synthesis service reachable for: " + text, ERROR_NO_SERVICE);
        return ERROR_NO_SERVICE;
    }

    public int stop() { return 0; }
}
