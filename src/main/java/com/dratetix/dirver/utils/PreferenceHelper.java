/*
 * Reads and writes values in the app's private "car_enjoy" preferences file, returning "", 0 or
 * false for missing keys, and records install details.
 */
package com.dratetix.dirver.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private Context context;

    public PreferenceHelper(Context context) {
        this.context = context;
    }

    private SharedPreferences setPreference() {
        return context.getSharedPreferences("car_enjoy", 0);
    }

    public String getStringPreference(String key) {
        return setPreference().getString(key, "");
    }

    public int getIntegerPreference(String key) {
        return setPreference().getInt(key, 0);
    }

    public boolean getBooleanPreference(String key) {
        return setPreference().getBoolean(key, false);
    }

    public void setInstallMsg(int b, String version_name) {
        // Read before the write below, so it compares against the version stored earlier:
        // car_install_first becomes true only when that same version name was already stored, and
        // a null version_name gives false.
        boolean first = getStringPreference("car_install_mention").equals(version_name) ? true : false;


        // All three values go into one editor; apply updates them in memory at once and writes to
        // disk in the background.
        setPreference().edit().putInt("car_install", b)
                .putString("car_install_mention", version_name)
                .putBoolean("car_install_first", first)
                .apply();
    }

}
