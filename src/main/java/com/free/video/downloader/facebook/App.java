/*
 * Keeps the running Application in a static field when onCreate runs, so code without a Context
 * can reach it; the field is null before that.
 */
package com.free.video.downloader.facebook;

import android.app.Application;

/**
 * The application. Helpers that outlive a screen reach the application context through
 * getInstance().
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
