/*
 * Answers questions about the device's active network and opens an app's store page. Both network
 * checks read the active NetworkInfo through one shared helper. Both report false when there is no
 * ConnectivityManager or no active network.
 */
package com.free.video.downloader.facebook.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Network state and the store page.
 */
public class NetworkUtils {

    public static void openStorePage(Activity activity, String packageName) {
        // Any failure to start the market intent, such as no app handling it, is only printed, so
        // callers never see an exception.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Looks only at the network type, not at whether that network is connected.
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
