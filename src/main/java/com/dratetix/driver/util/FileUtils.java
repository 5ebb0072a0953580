/*
 * Reads the bundled city.json asset in full and parses it with fastjson into City objects; the
 * caller always receives a list, never null.
 */
package com.dratetix.driver.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.model.city.City;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Files shipped with the app.
 */
public class FileUtils {

    /**
     * The city list from the asset "city.json": a JSON array of {"cityName": "..."} objects. An
     * unreadable asset gives an empty list.
     */
    public static List<City> getAllCity(Context context) {
        try (InputStream in = context.getAssets().open("city.json")) {
            // The asset is read in 4096-byte chunks into memory because the stream's length is not
            // known in advance; read returns -1 at the end.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            List<City> list = JSON.parseArray(out.toString("UTF-8"), City.class);
            return list == null ? new ArrayList<>() : list;
        } catch (IOException e) {
            // An I/O failure while opening or reading gives a new, empty list.
            return new ArrayList<>();
        }
    }
}
