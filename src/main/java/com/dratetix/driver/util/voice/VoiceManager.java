/*
 * Speaks text with a cloud speech synthesizer. doPlay needs an access token; when none is held, it
 * requests one through AccountImpl, stores the token and its expiry in AppCache, and posts a
 * TO_PLAY message that calls doPlay again 500 ms later with the same text. With a token, doPlay
 * builds a synthesizer request whose callback passes received PCM bytes to a shared AudioPlayer
 * and stops the request when synthesis completes or fails. onDestroy stops that player and
 * releases the client, so it belongs after all playback.
 */
package com.dratetix.driver.util.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.idst.util.NlsClient;
import com.alibaba.idst.util.SpeechSynthesizer;
import com.alibaba.idst.util.SpeechSynthesizerCallback;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;

import java.lang.ref.WeakReference;

public class VoiceManager extends Handler {
    private final static String TAG = "AliSpeechDemo";
    private String token;
    NlsClient client;
    /**
     * Static, so the first constructor creates it and every VoiceManager shares it; onDestroy on
     * any instance stops it for all.
     */
    private static AudioPlayer audioPlayer;

    private Context mContext;

    public VoiceManager(Context context) {
        this.mContext = context;
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer();
        }
        // client has no initializer, so this is always null here and each instance gets its own
        // NlsClient.
        if (client == null) {
            client = new NlsClient();
        }
    }

    /**
     * Always requests a new token, even if one is already held; the text is played once that
     * request succeeds.
     */
    public void init(String text) {
        getVoiceToken(text);
    }

    private SpeechSynthesizer speechSynthesizer;
    private String textVoice;

    public void doPlay(String text) {
        textVoice = text;
        // Without a token, the text travels with the token request, whose success posts TO_PLAY
        // back here; if the request fails, nothing is played and there is no retry.
        if (TextUtils.isEmpty(token)) {
            getVoiceToken(text);
            return;
        }
        // A new callback per request, given the synthesizer afterwards so it can stop that same
        // request later.
        MyCallback myCallback = new MyCallback();
        speechSynthesizer = client.createSynthesizerRequest(myCallback);

        myCallback.setSynthesizer(speechSynthesizer);

        speechSynthesizer.setToken(token);
        speechSynthesizer.setAppkey("YOUR_APP_KEY");
        speechSynthesizer.setText(text);
        // 16 kHz raw PCM is the form of the bytes the callback hands to AudioPlayer.
        speechSynthesizer.setSampleRate("16000");
        speechSynthesizer.setFormat("pcm");
        speechSynthesizer.setVolume(100);
        speechSynthesizer.setSpeechRate(0);
        speechSynthesizer.setPitchRate(0);
        // A negative result means the request did not start; it is stopped and nothing plays.
        int ret = speechSynthesizer.start();
        if (ret < 0) {
            speechSynthesizer.stop();
            return;
        }
    }

    public void onDestroy() {
        audioPlayer.stop();
        client.release();
    }

    private class MyCallback implements SpeechSynthesizerCallback {
        private WeakReference<SpeechSynthesizer> synthesizerWeakReference;

        public void setSynthesizer(SpeechSynthesizer synthesizer) {
            this.synthesizerWeakReference = new WeakReference<>(synthesizer);
        }

        @Override
        public void onSynthesisStarted(String sessionId, int status) {
            Log.d(TAG, "OnSynthesisStarted " + sessionId + ": " + String.valueOf(status));
        }

        @Override
        public void onBinaryReceived(byte[] data, int status) {
            Log.i(TAG, "binary received length: " + data.length);
            // Each chunk goes to the shared player as it arrives, not once synthesis has finished.
            audioPlayer.setAudioData(data);
        }

        @Override
        public void onMetaInfo(String s, int i) {
            Log.d(TAG, "onMetaInfo " + s + ": " + String.valueOf(i));
        }

        @Override
        public void onSynthesisCompleted(String sessionId, int status) {
            Log.d(TAG, "OnSynthesisCompleted " + sessionId + ": " + String.valueOf(status));
            // Stopping here ends the request after its audio has been delivered.
            synthesizerWeakReference.get().stop();
        }

        @Override
        public void onTaskFailed(String s, int i) {
            Log.d(TAG, "OnTaskFailed " + s + ": " + String.valueOf(i));
            synthesizerWeakReference.get().stop();
        }

        @Override
        public void onChannelClosed(String s, int i) {
            Log.d(TAG, "OnChannelClosed " + s + ": " + String.valueOf(i));
        }
    }


    /**
     * The text is carried into the callback so the interrupted doPlay call can resume once a token
     * exists.
     */
    private void getVoiceToken(String text) {
        AccountImpl accountIml = new AccountImpl(mContext);
        accountIml.getVoiceRecognitionToken("", new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                token = data.getAliAccessToken();
                AppCache.saveVoiceToken(TFApplication.mContext, token);
                AppCache.saveVoiceTokenTime(TFApplication.mContext, data.getExpireTime());
                Message m = mPlayHandler.obtainMessage(TO_PLAY);
                m.obj = text;
                // Goes through the message queue so doPlay runs again on the handler's thread,
                // with token now set.
                mPlayHandler.sendMessageDelayed(m, 500);
            }

            @Override
            public void onFailure(String message) {
                Log.d(TAG, "getVoiceToken " + message);
            }
        });

    }

    public static final int TO_PLAY = 10001;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs VoiceManager, and handleMessage runs there.
     */
    private Handler mPlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "mPlayHandler success ");
            if (msg.what == TO_PLAY) {
                String text = (String) msg.obj;
                doPlay(text);
            }
        }
    };
}
