/*
 * Exercises SystemDownloader against Robolectric's shadow DownloadManager and the
 * DownloadDatabase. Each test enqueues FbVideoModel videos, reads the stored row back by video ID
 * and compares it with the request the shadow recorded. The checks cover how download settings map
 * to request options, duplicate and path-escaping IDs, copying DownloadManager status into rows,
 * and deleting. setUp resets the singletons before it fetches the DownloadManager whose shadow the
 * assertions read.
 */
package com.free.video.downloader.facebook.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.free.video.downloader.facebook.App;
import com.free.video.downloader.facebook.Singletons;
import com.free.video.downloader.facebook.base.DownloadSettings;
import com.free.video.downloader.facebook.model.DownloadVideoModel;
import com.free.video.downloader.facebook.model.FbVideoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SystemDownloaderTest {

    /**
     * The app's system DownloadManager; one test calls remove on it directly to make a download
     * vanish.
     */
    private DownloadManager downloadManager;
    /**
     * Shadow of downloadManager, used to look up recorded requests by download ID and to count
     * them.
     */
    private ShadowDownloadManager shadowManager;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        downloadManager = (DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        shadowManager = shadowOf(downloadManager);
    }

    private static FbVideoModel video(String id) {
        FbVideoModel model = new FbVideoModel();
        model.setVideoID(id);
        model.setSrc("https://example.com/" + id + ".mp4");
        model.setWidth(640);
        model.setHeight(360);
        return model;
    }

    private static DownloadVideoModel stored(String id) {
        // Linear search over all stored rows; a missing ID fails the test with an AssertionError
        // rather than returning null.
        for (DownloadVideoModel model : DownloadDatabase.getInstance().loadAll()) {
            if (id.equals(model.getVideoID())) {
                return model;
            }
        }
        throw new AssertionError("no row " + id);
    }

    @Test
    public void enqueueQueuesRequestAndStoresRow() {
        // These settings ask for a notification on completion, no WiFi-only limit and roaming
        // allowed.
        DownloadSettings.setNotifyEnabled(true);
        DownloadSettings.setOnlyWifi(false);
        DownloadSettings.setOverRoaming(true);

        // The first argument is the cover URL; it ends up in the row's coverUrl, not in the
        // request.
        assertTrue(SystemDownloader.getInstance().enqueueDownload("https://example.com/c.jpg", video("123")));

        DownloadVideoModel row = stored("123");
        // Expected destination is external storage plus clipkeeper/videos/ and the ID with .mp4,
        // so ID 123 maps to clipkeeper/videos/123.mp4.
        File file = new File(Environment.getExternalStorageDirectory(), "clipkeeper/videos/123.mp4");
        // The row's downloadID is the ID DownloadManager returned for the request, which links the
        // row to the shadow request.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowManager.getRequest(row.getDownloadID()));
        assertEquals(Uri.parse("https://example.com/123.mp4"), request.getUri());
        assertEquals(Uri.fromFile(file), request.getDestination());
        assertEquals("123", request.getTitle().toString());
        assertEquals("123", request.getDescription().toString());
        assertEquals("video/mp4", request.getMimeType().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
        assertTrue(request.getAllowedOverRoaming());

        assertEquals(1, DownloadDatabase.getInstance().countAll());
        assertEquals("https://example.com/123.mp4", row.getUrl());
        assertEquals(640, row.getWidth());
        assertEquals(360, row.getHeight());
        assertEquals("123", row.getTitle());
        assertEquals("123", row.getDescription());
        assertEquals("video/mp4", row.getMimeType());
        assertEquals(file.getAbsolutePath(), row.getLocalFilePath());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, row.getNotification());
        // With WiFi-only off the row stores -1 as its network type, while the next test shows
        // NETWORK_WIFI when it is on.
        assertEquals(-1, row.getNetworkType());
        assertTrue(row.getOverRoaming());
        assertEquals("https://example.com/c.jpg", row.getCoverUrl());
    }

    @Test
    public void wifiOnlyHiddenNotificationAndNoCover() {
        // Turns notifications off and limits downloads to WiFi; roaming is left as it is.
        DownloadSettings.setNotifyEnabled(false);
        DownloadSettings.setOnlyWifi(true);

        // An empty cover URL is stored as null, as the last assertion checks.
        assertTrue(SystemDownloader.getInstance().enqueueDownload("", video("7")));

        DownloadVideoModel row = stored("7");
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowManager.getRequest(row.getDownloadID()));
        // WiFi-only maps to NETWORK_WIFI in both the request and the row, and a disabled
        // notification maps to VISIBILITY_HIDDEN.
        assertEquals(DownloadManager.Request.NETWORK_WIFI, request.getAllowedNetworkTypes());
        assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN, request.getNotificationVisibility());
        assertEquals(DownloadManager.Request.NETWORK_WIFI, row.getNetworkType());
        assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN, row.getNotification());
        assertNull(row.getCoverUrl());
    }

    @Test
    public void repeatedOrEscapingIdIsRejected() {
        SystemDownloader downloader = SystemDownloader.getInstance();
        // A second enqueue of the same ID returns false, and an ID containing ../ is refused, so
        // it cannot steer the file outside the videos folder.
        assertTrue(downloader.enqueueDownload("c", video("1")));
        assertFalse(downloader.enqueueDownload("c", video("1")));
        assertFalse(downloader.enqueueDownload("c", video("../x")));

        // Rejected calls leave neither a request nor a row behind.
        assertEquals(1, shadowManager.getRequestCount());
        assertEquals(1, DownloadDatabase.getInstance().countAll());
    }

    @Test
    public void refreshStatusCopiesDownloadManagerRow() throws Exception {
        SystemDownloader downloader = SystemDownloader.getInstance();
        downloader.enqueueDownload("c", video("1"));
        downloader.enqueueDownload("c", video("2"));
        DownloadVideoModel done = stored("1");
        DownloadVideoModel gone = stored("2");
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowManager.getRequest(done.getDownloadID()));
        // The first download becomes successful at 50 of 100 bytes, while the second is removed
        // from DownloadManager entirely.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        request.setBytesSoFar(50);
        request.setTotalSize(100);
        downloadManager.remove(gone.getDownloadID());

        // refreshStatus copies status and byte counts onto the passed model. For a download that
        // DownloadManager no longer has, status becomes 0 and the local filename becomes null.
        downloader.refreshStatus(done);
        downloader.refreshStatus(gone);

        assertEquals(DownloadManager.STATUS_SUCCESSFUL, done.getStatus());
        assertEquals(50, done.getDownloadedSoFar());
        assertEquals(100, done.getTotalSize());
        assertEquals(0, gone.getStatus());
        assertNull(gone.getLocalFilename());

        // A new session reads the rows back from the database file, not from its cache.
        Singletons.reset();
        // stored reads through a new database instance, so these values show that refreshStatus
        // also wrote them to the database.
        DownloadVideoModel row = stored("1");
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, row.getStatus());
        assertEquals(50, row.getDownloadedSoFar());
        assertEquals(100, row.getTotalSize());
        assertEquals(0, row.getReason());
        // The local filename set on the live model must be persisted too.
        assertEquals(done.getLocalFilename(), row.getLocalFilename());
        assertEquals(0, stored("2").getStatus());
        assertNull(stored("2").getLocalFilename());
    }

    @Test
    public void deleteDownloadRemovesEntryAndRow() {
        SystemDownloader.getInstance().enqueueDownload("c", video("1"));

        // deleteDownload must remove both the DownloadManager entry and the database row.
        SystemDownloader.getInstance().deleteDownload(stored("1"));

        assertEquals(0, shadowManager.getRequestCount());
        assertEquals(0, DownloadDatabase.getInstance().countAll());
        assertFalse(DownloadDatabase.getInstance().containsVideo("1"));
    }
}
