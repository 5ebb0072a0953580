// Stand-in for the Aliyun NLS speech synthesis SDK (com.alibaba.idst.util), a native outside service the registry does not serve: synthesis always fails.
package com.alibaba.idst.util;

public class NlsClient {
    public SpeechSynthesizer createSynthesizerRequest(SpeechSynthesizerCallback callback) {
        return new SpeechSynthesizer(callback);
    }

    public void release() {}
}
