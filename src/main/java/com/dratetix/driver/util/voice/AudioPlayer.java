/*
 * Feeds chunks to one streaming AudioTrack from a single-thread executor, so writes keep the order
 * of setAudioData calls and never block the caller. stop raises a generation counter and flushes
 * the track under the same lock the writer task takes. Each queued task remembers the generation
 * it was queued in and skips itself if that generation has changed.
 */
package com.dratetix.driver.util.voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays raw speech audio as it arrives: 16 kHz, mono, 16-bit PCM (the format VoiceManager asks the
 * synthesizer for). Chunks are written in order on a worker thread.
 */
public class AudioPlayer {
    private static final int SAMPLE_RATE = 16000;

    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final AudioTrack audioTrack;
    // Raised by stop(), so chunks queued before it are skipped.
    private volatile int generation;

    public AudioPlayer() {
        // The smallest buffer the device allows for this format; in stream mode each write refills
        // it.
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
    }

    /**
     * Queues a chunk of PCM data for playback, starting playback if needed.
     */
    public void setAudioData(byte[] data) {
        // Copied because the caller may reuse its buffer before the task runs.
        final byte[] chunk = data.clone();
        final int queuedIn = generation;
        writer.execute(() -> {
            synchronized (this) {
                // Also skips when the track failed to initialize, so writing never touches an
                // unusable track.
                if (queuedIn != generation || audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                    return;
                }
                if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                    // play is called lazily, so the first chunk after stop starts playback again.
                    audioTrack.play();
                }
                // This write blocks until the data fits in the buffer, holding the lock the whole
                // time; that is why it runs off the caller's thread.
                audioTrack.write(chunk, 0, chunk.length);
            }
        });
    }

    /**
     * Stops playback and drops the audio not yet played; later data plays again.
     */
    public void stop() {
        // Raised before taking the lock, so tasks queued earlier see the new value and give up
        // once the current write finishes.
        generation++;
        synchronized (this) {
            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                // flush only has an effect on a paused or stopped track, so the track is paused
                // first and its unplayed data then discarded.
                audioTrack.pause();
                audioTrack.flush();
                audioTrack.stop();
            }
        }
    }
}
