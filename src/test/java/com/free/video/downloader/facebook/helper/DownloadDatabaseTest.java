/*
 * Checks counting, lookup, listing and clearing in DownloadDatabase against rows inserted through
 * its shared instance. Each test first resets the singletons, so the database is opened anew for
 * that test.
 */
package com.free.video.downloader.facebook.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;

import com.free.video.downloader.facebook.Singletons;
import com.free.video.downloader.facebook.model.DownloadVideoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadDatabaseTest {

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    /**
     * Builds a model with only a video ID and a status set and inserts it through the shared
     * instance.
     */
    private static void insert(String videoId, int status) {
        DownloadVideoModel model = new DownloadVideoModel();
        model.setVideoID(videoId);
        model.setStatus(status);
        DownloadDatabase.getInstance().insertModel(model);
    }

    @Test
    public void countsAndContainsFollowTheRows() {
        DownloadDatabase database = DownloadDatabase.getInstance();
        insert("a", DownloadManager.STATUS_SUCCESSFUL);
        insert("b", DownloadManager.STATUS_RUNNING);

        assertEquals(2, database.countAll());
        // Only the row with STATUS_SUCCESSFUL counts as completed; the running one does not.
        assertEquals(1, database.countCompleted());
        assertTrue(database.containsVideo("b"));
        assertFalse(database.containsVideo("c"));
        assertEquals(2, database.loadAll().size());

        // After deleteAll, loadAll must be empty as well as the count being zero.
        database.deleteAll();
        assertEquals(0, database.countAll());
        assertTrue(database.loadAll().isEmpty());
    }
}
