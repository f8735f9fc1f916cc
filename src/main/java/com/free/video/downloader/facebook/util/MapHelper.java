/*
 * Forwards each usage event name to the debug log under the tag trace.
 */
package com.free.video.downloader.facebook.util;

/**
 * Records usage events. The project has no analytics service, so an event is only logged.
 */
public class MapHelper {

    public static void trace(String event) {
        LogUtils.logDebug("trace", event);
    }
}
