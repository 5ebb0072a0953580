// Stand-in for the Aliyun NLS speech synthesis SDK (com.alibaba.idst.util), a native outside service the registry does not serve: synthesis always fails.
package com.alibaba.idst.util;

public interface SpeechSynthesizerCallback {
    void onSynthesisStarted(String sessionId, int status);

    void onBinaryReceived(byte[] data, int status);

    void onMetaInfo(String message, int status);

    void onSynthesisCompleted(String sessionId, int status);

    void onTaskFailed(String message, int status);

    void onChannelClosed(String message, int status);
}
