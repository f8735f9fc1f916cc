/*
 * Tests the download list screen: the empty page, the periodic refresh that copies DownloadManager
 * progress into rows and the database, the per-row dialog actions and its back key, a delete that
 * races a refresh, and a rebuilt dialog. RxJava's computation scheduler is replaced by a
 * TestScheduler, so a tick happens only when a test advances it, and tearDown restores the hooks.
 * Downloads are queued through SystemDownloader, and their shadow requests are edited to simulate
 * progress.
 */
package com.free.video.downloader.facebook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.free.video.downloader.facebook.App;
import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.Singletons;
import com.free.video.downloader.facebook.helper.DownloadDatabase;
import com.free.video.downloader.facebook.helper.SystemDownloader;
import com.free.video.downloader.facebook.model.DownloadVideoModel;
import com.free.video.downloader.facebook.model.FbVideoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class VDDownloadListActivityTest {

    /**
     * Virtual clock for the refresh interval; time moves only through advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Shadow of the app's DownloadManager, used to find and change requests by download ID and to
     * count them.
     */
    private ShadowDownloadManager downloads;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        // The refresh loop's interval runs on this clock instead of real time.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        downloads = shadowOf((DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private static void enqueue(String id) {
        FbVideoModel video = new FbVideoModel();
        video.setVideoID(id);
        video.setSrc("https://video.example/" + id + ".mp4");
        SystemDownloader.getInstance().enqueueDownload("https://video.example/" + id + ".jpg", video);
    }

    private static RecyclerView list(VDDownloadListActivity activity) {
        return activity.findViewById(R.id.recycle_view);
    }

    /** Taps a row, checks the dialog's cell name, taps the cell and checks the dialog closed. */
    private static void choose(VDDownloadListActivity activity, int row, int cell, String name) {
        list(activity).getChildAt(row).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VDVideoInfoDialog");
        // The grid lives in the dialog's window, so it is found through getDialog and not through
        // the activity.
        RecyclerView grid = dialog.getDialog().findViewById(R.id.grid_view);
        View item = grid.getChildAt(cell);
        // The label is checked first, so a changed cell order fails here instead of running the
        // wrong action.
        assertEquals(name, ((TextView) item.findViewById(R.id.name)).getText().toString());
        item.performClick();
        ShadowLooper.idleMainLooper();
        // Every action, Delete included, must close the dialog.
        assertFalse(dialog.isAdded());
    }

    /**
     * Reads a private float field of the row's progress view by reflection.
     */
    private static float progress(View row, String field) throws Exception {
        Field f = row.findViewById(R.id.progress).getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.getFloat(row.findViewById(R.id.progress));
    }

    @Test
    public void noDownloadsShowsEmptyPage() {
        // With no stored downloads the empty page shows right after setup.
        VDDownloadListActivity activity = Robolectric.buildActivity(VDDownloadListActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_page).getVisibility());
    }

    @Test
    public void tickStoresAndShowsFinishedDownload() throws Exception {
        enqueue("v1");
        enqueue("v2");
        VDDownloadListActivity activity = Robolectric.buildActivity(VDDownloadListActivity.class).setup().get();
        // Idling completes the initial load, so both rows are laid out in database order with v1
        // first.
        ShadowLooper.idleMainLooper();
        assertEquals(2, list(activity).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_page).getVisibility());
        assertEquals("v1", ((TextView) list(activity).getChildAt(0).findViewById(R.id.title)).getText().toString());

        // Index 0 of loadAll is v1, the same download shown in the first row.
        long downloadId = DownloadDatabase.getInstance().loadAll().get(0).getDownloadID();
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(downloadId));
        // v1 is marked finished at 2048 of 2048 bytes, in DownloadManager only.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        request.setTotalSize(2048);
        request.setBytesSoFar(2048);

        // One virtual second fires one refresh tick, and idling delivers its UI update.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();

        View row = list(activity).getChildAt(0);
        // The row's progress view takes its total and current values from the refreshed byte
        // counts.
        assertEquals(2048f, progress(row, "totalProgress"), 0f);
        assertEquals(2048f, progress(row, "currentProgress"), 0f);
        // A fresh session reads the row back from the database file.
        Singletons.reset();
        // The tick must have written the status and size to the database, not only to the shown
        // model.
        DownloadVideoModel stored = DownloadDatabase.getInstance().loadAll().get(0);
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, stored.getStatus());
        assertEquals(2048, stored.getTotalSize());
    }

    @Test
    public void dialogActionsOpenPlayAndDelete() {
        enqueue("v1");
        enqueue("v2");
        List<DownloadVideoModel> rows = DownloadDatabase.getInstance().loadAll();
        // v1 is marked successful in the database before the screen opens, so its dialog offers
        // Play while unfinished v2 offers Online play in the same cell.
        rows.get(0).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        DownloadDatabase.getInstance().updateModel(rows.get(0));
        VDDownloadListActivity activity = Robolectric.buildActivity(VDDownloadListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // Cell 0 is Info: it starts VideoInfoActivity with the row's model as the download extra.
        choose(activity, 0, 0, "Info");
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("v1", ((DownloadVideoModel) info.getParcelableExtra("download")).getVideoID());

        // For the finished row, cell 1 plays the local file path through a chooser.
        choose(activity, 0, 1, "Play");
        Intent play = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(rows.get(0).getLocalFilePath(), play.getData().toString());
        assertEquals("video/mp4", play.getType());

        // For unfinished v2, cell 1 plays the source URL instead.
        choose(activity, 1, 1, "Online play");
        Intent online = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://video.example/v2.mp4", online.getData().toString());
        assertEquals("video/mp4", online.getType());

        // Back on the dialog closes it and does nothing else.
        list(activity).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VDVideoInfoDialog");
        // Only an ACTION_UP back key is sent, and it alone must close the dialog.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The first delete removes one row from the list, DownloadManager and the database;
        // deleting the last remaining row brings back the empty page.
        choose(activity, 0, 2, "Delete");
        assertEquals(1, list(activity).getChildCount());
        assertEquals(1, downloads.getRequestCount());
        assertEquals(1, DownloadDatabase.getInstance().loadAll().size());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_page).getVisibility());

        choose(activity, 0, 2, "Delete");
        assertEquals(0, DownloadDatabase.getInstance().loadAll().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_page).getVisibility());
    }

    @Test
    public void deleteDuringATickKeepsTheLoopRunning() throws Exception {
        enqueue("v1");
        enqueue("v2");
        enqueue("v3");
        VDDownloadListActivity activity = Robolectric.buildActivity(VDDownloadListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The user deletes the last row while a tick is refreshing the first.
        boolean[] deleted = {false};
        // The hook sees every Observable subscribed. It acts once, on the first whose OnSubscribe
        // class name starts with the activity's class name, which the test takes as a tick's
        // refresh starting.
        RxJavaHooks.setOnObservableStart((observable, onSubscribe) -> {
            if (!deleted[0] && onSubscribe.getClass().getName().startsWith(VDDownloadListActivity.class.getName())) {
                deleted[0] = true;
                // Deletes row 2, v3, from inside the tick.
                choose(activity, 2, 2, "Delete");
            }
            return onSubscribe;
        });
        // The list must drop to two rows without the deletion breaking the tick.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(2, list(activity).getChildCount());

        // Index 1 is now v2; a later tick must still pick up its new total size, which shows the
        // interval survived the deletion.
        long downloadId = DownloadDatabase.getInstance().loadAll().get(1).getDownloadID();
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(downloadId));
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        request.setTotalSize(4096);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(4096f, progress(list(activity).getChildAt(1), "totalProgress"), 0f);
    }

    @Test
    public void rebuiltDialogClosesInsteadOfCrashing() {
        enqueue("v1");
        ActivityController<VDDownloadListActivity> controller = Robolectric.buildActivity(VDDownloadListActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Opens a row's dialog, then recreates the activity; the restored dialog must close and
        // leave nothing under its tag.
        list(controller.get()).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("VDVideoInfoDialog"));
    }
}
