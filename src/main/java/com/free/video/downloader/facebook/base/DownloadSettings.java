/*
 * Reads and writes three download switches in a private preferences file of the application
 * context. Each accessor reaches that file again through App.getInstance(), so they only work once
 * App.onCreate has run. When nothing is stored yet, notify defaults to true and only-wifi and
 * over-roaming default to false.
 */
package com.free.video.downloader.facebook.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.free.video.downloader.facebook.App;

/**
 * The download settings of the main screen, kept in the application's SharedPreferences.
 */
public class DownloadSettings {

    private static final String PREFS_NAME = "download_settings";
    private static final String KEY_NOTIFY = "notify";
    private static final String KEY_ONLY_WIFI = "only_wifi";
    private static final String KEY_OVER_ROAMING = "over_roaming";

    private static SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isNotifyEnabled() {
        return preferences().getBoolean(KEY_NOTIFY, true);
    }

    public static void setNotifyEnabled(boolean enabled) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value from memory.
        preferences().edit().putBoolean(KEY_NOTIFY, enabled).apply();
    }

    public static boolean isOnlyWifi() {
        return preferences().getBoolean(KEY_ONLY_WIFI, false);
    }

    public static void setOnlyWifi(boolean onlyWifi) {
        preferences().edit().putBoolean(KEY_ONLY_WIFI, onlyWifi).apply();
    }

    public static boolean isOverRoaming() {
        return preferences().getBoolean(KEY_OVER_ROAMING, false);
    }

    public static void setOverRoaming(boolean overRoaming) {
        preferences().edit().putBoolean(KEY_OVER_ROAMING, overRoaming).apply();
    }
}
