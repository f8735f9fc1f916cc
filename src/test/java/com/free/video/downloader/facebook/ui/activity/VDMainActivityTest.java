/*
 * Drives the main screen through Robolectric and checks what it shows and which screen each tap
 * opens. It also covers the help, rate-us and web viewer screens that the main screen leads to.
 * Download records and settings are written through DownloadDatabase and DownloadSettings, then
 * read back by fresh activities built with start(), so the settings test depends on those values
 * outliving one activity. tap() runs the main looper after each click and started() pops the next
 * recorded intent, so every tap is checked against the intent it produced, in order.
 */
package com.free.video.downloader.facebook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.Singletons;
import com.free.video.downloader.facebook.base.DownloadSettings;
import com.free.video.downloader.facebook.helper.DownloadDatabase;
import com.free.video.downloader.facebook.model.DownloadVideoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class VDMainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test and before any activity exists, so each test sees the state that
        // Singletons.reset() leaves rather than records or settings written by an earlier test.
        Singletons.reset();
    }

    private static VDMainActivity start() {
        // setup() carries the activity through create, start and resume, so anything the screen
        // reads on resume, such as the clipboard or stored settings, is already on screen when
        // this returns.
        return Robolectric.buildActivity(VDMainActivity.class).setup().get();
    }

    /** Clicks like a person: ButterKnife ignores a second tap until the main looper has run. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Intent started(Activity activity) {
        // The shadow keeps started intents in a queue and this call removes the head, so a call
        // right after a tap yields that tap's intent; it gives null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts, so a view that is INVISIBLE or GONE both read as hidden.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void counterShowsCompletedOfAll() {
        DownloadVideoModel done = new DownloadVideoModel();
        done.setVideoID("1");
        done.setStatus(8);
        DownloadVideoModel running = new DownloadVideoModel();
        running.setVideoID("2");
        running.setStatus(2);
        // Records are inserted before start() so the new activity reads both; by the state table
        // in VideoInfoActivityTest, 8 is a finished download and 2 a running one, so one of two is
        // complete and the label reads "1/2".
        DownloadDatabase.getInstance().insertModel(done);
        DownloadDatabase.getInstance().insertModel(running);

        VDMainActivity activity = start();

        assertEquals("1/2", ((TextView) activity.findViewById(R.id.download_percent)).getText().toString());
    }

    @Test
    public void rowsAndSwitchesKeepTheirSettings() {
        VDMainActivity activity = start();
        // With default settings the roaming row is visible; later asserts show it is hidden
        // exactly while Wi-Fi only is on.
        assertTrue(shown(activity, R.id.download_over_roam_panel));

        tap(activity, R.id.downLoad_notify_panel);
        tap(activity, R.id.download_over_roam_panel);
        ((SwitchCompat) activity.findViewById(R.id.download_network_switch)).setChecked(false);
        // Tapping a row flips its setting, and unchecking the network switch turns Wi-Fi only on,
        // so the stored flag is the switch's inverse; setChecked fires the change listener at
        // once, so no looper run is needed before reading.
        assertFalse(DownloadSettings.isNotifyEnabled());
        assertTrue(DownloadSettings.isOverRoaming());
        assertTrue(DownloadSettings.isOnlyWifi());
        assertFalse(shown(activity, R.id.download_over_roam_panel));

        // A second activity gets only the stored settings, so these checks prove the values were
        // saved and not just held in the first activity's views.
        VDMainActivity again = start();
        assertFalse(((SwitchCompat) again.findViewById(R.id.downLoad_notify_switch)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.download_network_switch)).isChecked());
        assertEquals(again.getString(R.string.only_wifi_download),
                ((TextView) again.findViewById(R.id.download_network_switch_label)).getText().toString());
        assertFalse(shown(again, R.id.download_over_roam_panel));

        // Tapping the network row flips the switch back, clearing Wi-Fi only and showing the
        // roaming row again, while over-roaming keeps its earlier value.
        tap(again, R.id.download_network_panel);
        assertTrue(((SwitchCompat) again.findViewById(R.id.download_over_roam)).isChecked());
        ((SwitchCompat) again.findViewById(R.id.downLoad_notify_switch)).setChecked(true);
        assertFalse(DownloadSettings.isOnlyWifi());
        assertTrue(DownloadSettings.isNotifyEnabled());
        assertTrue(shown(again, R.id.download_over_roam_panel));
        assertTrue(((SwitchCompat) start().findViewById(R.id.download_over_roam)).isChecked());
    }

    @Test
    public void copiedLinkShowsTheTipOnResume() {
        ActivityController<VDMainActivity> controller = Robolectric.buildActivity(VDMainActivity.class).setup();
        VDMainActivity activity = controller.get();
        assertFalse(shown(activity, R.id.open_tip_panel));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        String link = "https://m.facebook.com/story.php?id=7";
        // The clip is changed while paused because the screen checks the clipboard on resume; the
        // label may carry leading text, so only its end is matched.
        controller.pause();
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
        controller.resume();
        assertTrue(shown(activity, R.id.open_tip_panel));
        assertTrue(((TextView) activity.findViewById(R.id.url_label)).getText().toString().endsWith(link));
        // Opening the link hands it to the browser screen as the "url" extra and hides the tip.
        tap(activity, R.id.open_facebook);
        Intent intent = started(activity);
        assertEquals(VDBrowseFacebookActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(link, intent.getStringExtra("url"));
        assertFalse(shown(activity, R.id.open_tip_panel));

        // Resuming with the same clip leaves the tip hidden, so a link already offered is not
        // offered again.
        controller.pause().resume();
        assertFalse(shown(activity, R.id.open_tip_panel));

        controller.pause();
        // A different link counts as new and brings the tip back, and the close button hides it
        // without starting a screen.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://m.facebook.com/other"));
        controller.resume();
        assertTrue(shown(activity, R.id.open_tip_panel));
        tap(activity, R.id.close_open_tip);
        assertFalse(shown(activity, R.id.open_tip_panel));
    }

    @Test
    public void eachRowStartsItsScreen() {
        VDMainActivity activity = start();

        tap(activity, R.id.help_panel);
        assertEquals(VDHelpActivity.class.getName(), started(activity).getComponent().getClassName());
        tap(activity, R.id.privacy_panel);
        Intent privacy = started(activity);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://privacy.example/policy", privacy.getStringExtra("url"));
        tap(activity, R.id.download_list);
        assertEquals(VDDownloadListActivity.class.getName(), started(activity).getComponent().getClassName());
        // The browse row and the header both open the browser at the site's root.
        for (int row : new int[]{R.id.browse_facebook, R.id.header_panel}) {
            tap(activity, row);
            Intent browse = started(activity);
            assertEquals(VDBrowseFacebookActivity.class.getName(), browse.getComponent().getClassName());
            assertEquals("https://m.facebook.com/", browse.getStringExtra("url"));
        }
        // A long press is consumed, since performLongClick returns true, and opens a fixed video
        // page instead of the root.
        assertTrue(activity.findViewById(R.id.browse_facebook).performLongClick());
        assertEquals("https://video.example/sample/videos/100000000000000/", started(activity).getStringExtra("url"));
        tap(activity, R.id.like_we_panel);
        Intent store = started(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate row leaves the app through a market intent built from this app's package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void helpWebAndRateUsScreensOpen() {
        VDHelpActivity help = Robolectric.buildActivity(VDHelpActivity.class).setup().get();
        tap(help, R.id.backView);
        assertTrue(help.isFinishing());

        assertFalse(Robolectric.buildActivity(VDRateUsActivity.class).setup().get().isFinishing());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/a"));
        WebActivity viewer = Robolectric.buildActivity(WebActivity.class, view).setup().get();
        WebView viewerWeb = viewer.findViewById(R.id.webView);
        // WebActivity loads the data URI of a view intent here and the "url" extra in the second
        // activity below.
        assertEquals("https://web.example/a", shadowOf(viewerWeb).getLastLoadedUrl());

        Intent extra = new Intent().putExtra("url", "https://web.example/b");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, extra).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("https://web.example/b", shadowOf(webView).getLastLoadedUrl());
        // Two history entries give the web view a page to go back to, so the back key goes back
        // once and leaves the activity open.
        shadowOf(webView).pushEntryToHistory("https://web.example/b");
        shadowOf(webView).pushEntryToHistory("https://web.example/c");
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // onBackPressed finishes the activity outright instead of going back in the page history.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
