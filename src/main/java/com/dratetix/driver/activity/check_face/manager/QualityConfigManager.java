/*
 * One eagerly built shared instance holds the thresholds of the last level read. readQualityFile
 * must run before getConfig can return anything. Each call reads the whole asset into memory,
 * parses it with fastjson, and replaces the stored config with the object under the level's key.
 */
package com.dratetix.driver.activity.check_face.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratetix.driver.activity.check_face.model.QualityConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the face quality thresholds of a quality level from the asset "quality_config.json", an
 * object keyed by the level number: {"1": {"blur": .., "minIllum": .., "maxIllum": .., "pitch": ..,
 * "yaw": .., "roll": ..}}.
 */
public class QualityConfigManager {
    private static final QualityConfigManager instance = new QualityConfigManager();

    private QualityConfig config;

    public static QualityConfigManager getInstance() {
        return instance;
    }

    /**
     * Loads the thresholds of the given level; an unreadable asset or an unknown level leaves
     * getConfig() null.
     */
    public void readQualityFile(Context context, int qualityLevel) {
        // Cleared first so that a failed read or an unknown level never leaves the previous
        // level's values behind.
        config = null;
        // Try-with-resources closes the asset stream whether or not reading succeeds.
        try (InputStream in = context.getAssets().open("quality_config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // Copies the stream in 1024-byte chunks until read returns -1 at the end of the
            // stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONObject levels = JSON.parseObject(out.toString("UTF-8"));
            // Keys are strings, so level 2 is looked up as "2".
            JSONObject level = levels.getJSONObject(String.valueOf(qualityLevel));
            if (level != null) {
                config = level.toJavaObject(QualityConfig.class);
            }
        } catch (IOException e) {
            config = null;
        }
    }

    public QualityConfig getConfig() {
        return config;
    }
}
