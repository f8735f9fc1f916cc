/*
 * Test helper that sets the static instance field of DownloadDatabase and SystemDownloader to null
 * by reflection, so the next getInstance call builds a new object.
 */
package com.free.video.downloader.facebook;

import com.free.video.downloader.facebook.helper.DownloadDatabase;
import com.free.video.downloader.facebook.helper.SystemDownloader;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new App, but static singletons outlive it: drop them so the next
 * test opens its own database and DownloadManager.
 */
public final class Singletons {

    private Singletons() {
    }

    public static void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{DownloadDatabase.class, SystemDownloader.class}) {
            // Throws NoSuchFieldException if either class has no field named instance, which fails
            // the calling test's setup.
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
