/*
 * Tests the video dialog opened by a tapped video: preview playback on the cover tap with a
 * mobile-data warning, cancel, the open-with chooser, tapping while the player prepares, an error
 * while paused, and a rebuilt activity. setUp first registers a 5000 ms media entry for the video
 * source so ShadowMediaPlayer can prepare it. It then reuses VDBrowseFacebookActivityTest to open
 * the activity and tap the sample video. Private dialog fields are read by reflection, and
 * tearDown dismisses the dialog so its polling thread ends before the next test.
 */
package com.free.video.downloader.facebook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.Singletons;
import com.free.video.downloader.facebook.ui.activity.VDBrowseFacebookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VDDownloadVideoTipDialogTest {
    private VDBrowseFacebookActivity activity;
    private DialogFragment dialog;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        activity = VDBrowseFacebookActivityTest.open();
        // ShadowMediaPlayer can only prepare a data source it has media info for; MediaInfo(5000,
        // 0) gives a 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse("https://cdn.example/v.mp4")),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        VDBrowseFacebookActivityTest.tapVideo(activity, VDBrowseFacebookActivityTest.JSON, VDBrowseFacebookActivityTest.STYLE);
        // Null here means the tap opened no dialog, and every test would then fail with a
        // NullPointerException.
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(VDBrowseFacebookActivityTest.TAG);
    }

    @After
    public void tearDown() {
        // One test sets this property; clearing it keeps the emulated invalid-state behavior out
        // of later tests.
        System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
        // Destroying the dialog's view ends its progress polling thread
        if (dialog.getView() != null) {
            dialog.dismiss();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Looks inside the dialog's own view, not the activity's.
     */
    private View view(int id) {
        return dialog.getView().findViewById(id);
    }

    /**
     * Reads a private field of the dialog's runtime class; a wrong name fails with
     * NoSuchFieldException.
     */
    private Object field(String name) throws Exception {
        Field f = dialog.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(dialog);
    }

    /**
     * Makes a connected network of the given type the active one that the dialog sees.
     */
    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void coverTapOffMobileDataPlaysAtOnce() {
        // Off mobile data the cover tap plays at once: the menu panel shows and the seek bar's
        // maximum equals the 5000 ms duration.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        VDBrowseFacebookActivityTest.click(activity, view(R.id.coverImage));

        assertEquals(View.VISIBLE, view(R.id.video_menu_panel).getVisibility());
        assertEquals(5000, ((SeekBar) view(R.id.video_seek_bar)).getMax());
        assertEquals(View.GONE, view(R.id.network_tip).getVisibility());
    }

    @Test
    public void coverTapOnMobileDataAsksFirst() {
        // On mobile data the cover tap only shows the network tip; network_tip_ok hides the tip
        // and starts playback.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        VDBrowseFacebookActivityTest.click(activity, view(R.id.coverImage));
        assertEquals(View.VISIBLE, view(R.id.network_tip).getVisibility());
        assertEquals(View.GONE, view(R.id.video_menu_panel).getVisibility());

        VDBrowseFacebookActivityTest.click(activity, view(R.id.network_tip_ok));
        assertEquals(View.GONE, view(R.id.network_tip).getVisibility());
        assertEquals(5000, ((SeekBar) view(R.id.video_seek_bar)).getMax());
    }

    @Test
    public void cancelClosesWithoutStartingAnything() {
        // Cancel must dismiss the dialog and start no activity.
        VDBrowseFacebookActivityTest.click(activity, view(R.id.cancel));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(VDBrowseFacebookActivityTest.TAG));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openOffersVideoPlayers() {
        // Open starts a chooser whose inner intent carries the video source URL and the video/mp4
        // type.
        VDBrowseFacebookActivityTest.click(activity, view(R.id.open));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent play = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("https://cdn.example/v.mp4"), play.getData());
        assertEquals("video/mp4", play.getType());
    }

    @Test
    public void tapWhilePreparingWaitsForThePlayer() {
        // Registers the source again with a 1000 ms preparation delay, so the surface tap lands
        // while the player is still preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse("https://cdn.example/v.mp4")),
                new ShadowMediaPlayer.MediaInfo(5000, 1000));
        // Like a device: a call in the wrong state fails the player.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
        // The dialog must wait for preparation instead of calling the player early, which EMULATE
        // would turn into a player error.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        VDBrowseFacebookActivityTest.click(activity, view(R.id.coverImage));
        VDBrowseFacebookActivityTest.click(activity, view(R.id.surfaceView));

        // One second of looper time covers the 1000 ms delay, after which playback starts and the
        // duration reaches the seek bar.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, view(R.id.video_menu_panel).getVisibility());
        assertEquals(5000, ((SeekBar) view(R.id.video_seek_bar)).getMax());
    }

    @Test
    public void errorWhilePausedReleasesThePlayerAndStopsPolling() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        VDBrowseFacebookActivityTest.click(activity, view(R.id.coverImage));
        // The cover tap starts playback and the surface tap pauses it, as the isPlaying check
        // confirms.
        VDBrowseFacebookActivityTest.click(activity, view(R.id.surfaceView));
        MediaPlayer player = (MediaPlayer) field("mediaPlayer");
        assertFalse(player.isPlaying());

        ((MediaPlayer.OnErrorListener) dialog).onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // After the dialog's error listener is called directly, the player must be released to
        // state END, the playing flag cleared and the cover shown again.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse((Boolean) field("playing"));
        assertEquals(View.VISIBLE, view(R.id.coverImage).getVisibility());
    }

    @Test
    public void rebuiltDialogClosesInsteadOfCrashing() {
        // A separate controller is built so recreate can rebuild the activity while the dialog is
        // showing; the restored dialog must close rather than crash.
        Intent intent = new Intent().putExtra("url", VDBrowseFacebookActivityTest.URL);
        ActivityController<VDBrowseFacebookActivity> controller =
                Robolectric.buildActivity(VDBrowseFacebookActivity.class, intent).setup();
        VDBrowseFacebookActivityTest.tapVideo(controller.get(), VDBrowseFacebookActivityTest.JSON, VDBrowseFacebookActivityTest.STYLE);

        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(VDBrowseFacebookActivityTest.TAG));
    }
}
