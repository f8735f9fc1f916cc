/*
 * Sends debug messages to logcat, under a caller-given tag or the shared VideoDownloader tag.
 */
package com.free.video.downloader.facebook.util;

import android.util.Log;

/**
 * Debug logging over android.util.Log.
 */
public class LogUtils {

    private static final String TAG = "VideoDownloader";

    public static void logDebug(String tag, String msg) {
        // Prefixing an empty string turns a null message into the text "null".
        Log.d(tag, "" + msg);
    }

    public static void logMessage(String msg) {
        Log.d(TAG, "" + msg);
    }
}
