/*
 * Opens VDAdDialog over a built VDDownloadListActivity and checks its option grid, the back key
 * and survival across recreation. The callback given to newInstance appends every reported id to
 * reported. Each test then asserts the exact ids the dialog delivered before closing.
 */
package com.free.video.downloader.facebook.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.Singletons;
import com.free.video.downloader.facebook.model.DownloadVideoModel;
import com.free.video.downloader.facebook.ui.activity.VDDownloadListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VDAdDialogTest {

    /**
     * JUnit builds a new test instance per test, so this list starts empty each time.
     */
    private final List<Integer> reported = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    private VDAdDialog open() {
        VDDownloadListActivity host = Robolectric.buildActivity(VDDownloadListActivity.class).setup().get();
        // Nothing here calls show; the dialog appears once newInstance has the fragment manager,
        // and the looper run commits that transaction so getDialog() has a view.
        VDAdDialog dialog = VDAdDialog.newInstance(new DownloadVideoModel(), host.getSupportFragmentManager(), reported::add);
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void gridReportsChosenIdAndCloses() {
        VDAdDialog dialog = open();
        RecyclerView grid = dialog.getDialog().findViewById(R.id.grid_view);
        String[] names = {"Info", "Online play", "Delete"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        // The third cell, Delete, reports 103 exactly once and removes the fragment.
        grid.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(103), reported);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void backKeyReportsZeroAndCloses() {
        VDAdDialog dialog = open();
        // Both key down and key up are sent, since the dialog is expected to act on the full back
        // press; it then reports 0.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(0), reported);
        // After dismissal getDialog() may be null, so the check passes for null or for a dialog no
        // longer showing.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    @Test
    public void rebuiltDialogClosesInsteadOfCrashing() {
        ActivityController<VDDownloadListActivity> controller = Robolectric.buildActivity(VDDownloadListActivity.class).setup();
        VDAdDialog.newInstance(new DownloadVideoModel(), controller.get().getSupportFragmentManager(), reported::add);
        ShadowLooper.idleMainLooper();

        // recreate destroys the host and restores its fragments; afterwards no fragment may remain
        // under the tag VDVideoInfoDialog, and the test must not crash.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("VDVideoInfoDialog"));
    }
}
