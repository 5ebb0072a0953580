/*
 * Persists small per-user values (ids, tokens, timestamps, feature flags, last location, history
 * strings) in SharedPreferences through static save/get pairs that need only a Context. Each value
 * lives in its own preferences file, so pairs share no state with one another. A getter called
 * before its setter returns a fixed default: empty string, false, 0, "30" or the built-in
 * coordinates. Setters write with commit, so they block the calling thread until the write is
 * done.
 */
package com.dratetix.driver.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class AppCache {
    /**
     * Each key constant serves twice: as the name of its preferences file and as the entry key
     * inside that file, so renaming a constant leaves earlier saved data unread.
     */
    private static final String UID = "uid";

    private static final String READED_NOTICE_ID = "readed_notice_id";

    private static final String HISTORY_CITY = "history_city";

    private static final String HISTORY_CONTACT = "history_contact";

    private static final String TOKEN = "token";

    private static final String VOICE = "voice";

    private static final String VOICE_TOKEN = "voiceToken";

    private static final String VOICE_TIME = "voiceTime";

    private static final String UPDATE_TIME = "updateTime";

    private static final String REFRESH_TOKEN = "refresh_token";

    private static final String SCHEMA = "Schema";

    private static final String TRAFFIC = "TrafficEnabled";

    /**
     * LOCATION names only the file; the coordinates sit under the entry keys locationlat and
     * locationlon.
     */
    private static final String LOCATION = "location";

    /**
     * These three keys are public, unlike the rest, so code outside this class can open the same
     * files by name.
     */
    public static final String DRIVERREFUSEORDERSECONDS = "driverRefuseOrderSeconds";

    public static final String AGREEMENT = "agreement";

    /**
     * AGREEMENT_ is a separate file from AGREEMENT; the two flags are saved and read independently
     * and do not affect each other.
     */
    public static final String AGREEMENT_ = "agreement_";

    // 语音播报获取抢单信息的接口轮询任务token
    private static final String VOICE_ORDERGRABBINGINFO = "voice_ordergrabbinginfo";

    //保存版本更新时间
    public static void saveUpdateTime(Context context, long time) {
        // Mode 0 is MODE_PRIVATE. commit writes synchronously and returns a success flag that is
        // ignored here, the same as in every setter of this class.
        SharedPreferences sharedPre = context.getSharedPreferences(UPDATE_TIME, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putLong(UPDATE_TIME, time);
        editor.commit();
    }

    //获取版本更新时间
    public static long getUpdateTime(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(UPDATE_TIME, 0);
        // Returns 0 when no time was ever saved, so a never-saved state looks like a time of zero.
        return sharedPre.getLong(UPDATE_TIME, 0);
    }

    //保存语音播报token
    public static void saveVoiceToken(Context context, String token) {
        SharedPreferences sharedPre = context.getSharedPreferences(VOICE_TOKEN, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString(VOICE_TOKEN, token);
        editor.commit();
    }

    //获取语音播报token
    public static String getVoiceToken(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(VOICE_TOKEN, 0);
        // An empty string stands for "nothing saved"; every string getter here uses that default
        // except getDriverRefuseOrderSeconds.
        return sharedPre.getString(VOICE_TOKEN, "");
    }

    //保存获取语音播报Token时间
    public static void saveVoiceTokenTime(Context context, long temp) {
        SharedPreferences sharedPre = context.getSharedPreferences(VOICE_TIME, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putLong(VOICE_TIME, temp);
        editor.commit();
    }

    //获取获取语音播报Token时间
    public static long getVoiceTokenTime(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(VOICE_TIME, 0);
        return sharedPre.getLong(VOICE_TIME, 0);
    }

    public static void saveVoiceState(Context context, boolean isEnable) {
        SharedPreferences sharedPre = context.getSharedPreferences(VOICE, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean(VOICE, isEnable);
        editor.commit();
    }

    public static boolean getVoiceState(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(VOICE, 0);
        // All boolean flags here (voice, schema, traffic, both agreements) default to false, so an
        // unset flag reads the same as an explicit false.
        return sharedPre.getBoolean(VOICE, false);
    }

    public static void saveSchema(Context context, boolean isEnable) {
        SharedPreferences sharedPre = context.getSharedPreferences(SCHEMA, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean(SCHEMA, isEnable);
        editor.commit();
    }

    public static boolean getSchema(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(SCHEMA, 0);
        return sharedPre.getBoolean(SCHEMA, false);
    }

    public static void saveTrafficEnabled(Context context, boolean isEnable) {
        SharedPreferences sharedPre = context.getSharedPreferences(TRAFFIC, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean(TRAFFIC, isEnable);
        editor.commit();
    }

    public static boolean getTrafficEnabled(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(TRAFFIC, 0);
        return sharedPre.getBoolean(TRAFFIC, false);
    }

    /**
     * Coordinates are narrowed from double to float, which keeps about seven significant digits,
     * so finer digits are lost on the round trip; latLng must not be null.
     */
    public static void saveLocation(Context context, com.dratetix.driver.model.LatLng latLng) {
        SharedPreferences sharedPre = context.getSharedPreferences(LOCATION, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putFloat("locationlat", (float) latLng.getLat());
        editor.putFloat("locationlon", (float) latLng.getLng());
        editor.commit();
    }

    public static com.dratetix.driver.model.LatLng getLocation(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(LOCATION, 0);
        // With nothing saved, the fixed defaults are returned, so callers always get a LatLng and
        // cannot tell a saved position from the fallback; the float default widens to a double
        // that differs slightly in its last digits from the literal.
        double lat = sharedPre.getFloat("locationlat", 39.131920f);
        double lon = sharedPre.getFloat("locationlon", 117.21095f);
        com.dratetix.driver.model.LatLng latLng = new com.dratetix.driver.model.LatLng();
        latLng.setLat(lat);
        latLng.setLng(lon);
        return latLng;
    }

    /**
     * Overwrites any previous id; getUserId returns an empty string until this is called.
     */
    public static void saveUserId(Context context, String uid) {
        SharedPreferences sharedPre = context.getSharedPreferences(UID, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString(UID, uid);
        editor.commit();
    }

    public static String getUserId(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(UID, 0);
        return sharedPre.getString(UID, "");
    }

    /**
     * The access token and the refresh token below are kept in separate files, so saving one
     * leaves the other unchanged.
     */
    public static void saveUserToken(Context context, String token) {
        SharedPreferences sharedPre = context.getSharedPreferences(TOKEN, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString(TOKEN, token);
        editor.commit();
    }

    public static String getUserToken(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(TOKEN, 0);
        return sharedPre.getString(TOKEN, "");
    }

    public static void saveRefreshToken(Context context, String token) {
        SharedPreferences sharedPre = context.getSharedPreferences(REFRESH_TOKEN, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString(REFRESH_TOKEN, token);
        editor.commit();
    }

    public static String getRefreshToken(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(REFRESH_TOKEN, 0);
        return sharedPre.getString(REFRESH_TOKEN, "");
    }

    /**
     * The whole city history is a single string, so each call replaces the stored value rather
     * than appending; any list format inside it is up to the caller.
     */
    public static void savHistoryCity(Context context, String historyCity) {
        SharedPreferences sharedPre = context.getSharedPreferences(HISTORY_CITY, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString(HISTORY_CITY, historyCity);
        editor.commit();
    }

    public static String getHistoryCity(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(HISTORY_CITY, 0);
        return sharedPre.getString(HISTORY_CITY, "");
    }

    /**
     * Stores the contact history string in its own file, replacing the previous value.
     */
    public static void savHistoryContact(Context context, String historyCity) {
        SharedPreferences sharedPre = context.getSharedPreferences(HISTORY_CONTACT, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString(HISTORY_CONTACT, historyCity);
        editor.commit();
    }

    public static String getHistoryContact(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(HISTORY_CONTACT, 0);
        return sharedPre.getString(HISTORY_CONTACT, "");
    }

    /**
     * Only one notice id is kept; saving a new one overwrites the last.
     */
    public static void savReadedNoticeId(Context context, String noticeId) {
        SharedPreferences sharedPre = context.getSharedPreferences(READED_NOTICE_ID, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString(READED_NOTICE_ID, noticeId);
        editor.commit();
    }

    public static String getReadedNoticeId(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(READED_NOTICE_ID, 0);
        return sharedPre.getString(READED_NOTICE_ID, "");
    }

    public static void saveAgreement(Context context, boolean isEnable) {
        SharedPreferences sharedPre = context.getSharedPreferences(AGREEMENT, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean(AGREEMENT, isEnable);
        editor.commit();
    }

    public static boolean getAgreement(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(AGREEMENT, 0);
        return sharedPre.getBoolean(AGREEMENT, false);
    }

    public static void saveAgreement_(Context context, boolean isEnable) {
        SharedPreferences sharedPre = context.getSharedPreferences(AGREEMENT_, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean(AGREEMENT_, isEnable);
        editor.commit();
    }

    public static boolean getAgreement_(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(AGREEMENT_, 0);
        return sharedPre.getBoolean(AGREEMENT_, false);
    }

    /**
     * The value is kept as text; when nothing has been saved, getDriverRefuseOrderSeconds returns
     * "30", so a caller parsing it gets 30 by default.
     */
    public static void saveDriverRefuseOrderSeconds(Context context,String temp) {
        SharedPreferences sharedPre = context.getSharedPreferences(DRIVERREFUSEORDERSECONDS, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString(DRIVERREFUSEORDERSECONDS, temp);
        editor.commit();
    }

    public static String getDriverRefuseOrderSeconds(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(DRIVERREFUSEORDERSECONDS, 0);
        return sharedPre.getString(DRIVERREFUSEORDERSECONDS, "30");
    }

    /**
     * 语音播报获取抢单信息的接口轮询任务token
     */
    public static void saveVoiceOrderGrabbinginfo(Context context, String temp) {
        // Stored and read as a plain string under its own file, with an empty default like the
        // other tokens.
        SharedPreferences sharedPre = context.getSharedPreferences(VOICE_ORDERGRABBINGINFO, 0);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString(VOICE_ORDERGRABBINGINFO, temp);
        editor.commit();
    }

    public static String getVoiceOrderGrabbinginfo (Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences(VOICE_ORDERGRABBINGINFO, 0);
        return sharedPre.getString(VOICE_ORDERGRABBINGINFO, "");
    }
}
