/*
 * Drives VDBrowseFacebookActivity under Robolectric through its WebView shadow: page loads, the
 * injected tap script, the error page, back navigation, the more button and the download dialog
 * for a tapped video. A video tap is simulated by calling the FBDownloader JavaScript interface
 * directly. Each click is followed by idling the main looper, so posted UI work has run before the
 * assertions. VDDownloadVideoTipDialogTest reuses the static helpers and constants.
 */
package com.free.video.downloader.facebook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.Singletons;
import com.free.video.downloader.facebook.helper.DownloadDatabase;
import com.free.video.downloader.facebook.helper.VDFacebookDownloader;
import com.free.video.downloader.facebook.ui.activity.VDBrowseFacebookActivity;
import com.free.video.downloader.facebook.ui.activity.VDDownloadListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class VDBrowseFacebookActivityTest {
    /**
     * Start page handed to the activity as the url extra.
     */
    static final String URL = "https://m.facebook.com/";
    /**
     * Video JSON as the page script sends it: ID 42, a source URL and a size of 320 by 180.
     */
    static final String JSON = "{\"videoID\":\"42\",\"src\":\"https://cdn.example/v.mp4\",\"width\":320,\"height\":180}";
    static final String STYLE = "background-image: url(\"https\\3a //cdn.example/c.jpg\")";
    /**
     * Fragment tag used to find the download dialog.
     */
    static final String TAG = "VDDownloadVideoTipDialog";

    private VDBrowseFacebookActivity activity;
    private ShadowWebView webView;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        activity = open();
        webView = shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    /**
     * Creates, starts and resumes the activity with the url extra set.
     */
    static VDBrowseFacebookActivity open() {
        Intent intent = new Intent().putExtra("url", URL);
        return Robolectric.buildActivity(VDBrowseFacebookActivity.class, intent).setup().get();
    }

    /** Calls the interface the page script reaches, as a tapped video does. */
    static void tapVideo(VDBrowseFacebookActivity activity, String json, String style) {
        WebView view = activity.findViewById(R.id.webView);
        ((VDFacebookDownloader) shadowOf(view).getJavascriptInterface("FBDownloader"))
                .processFBVideo(json, style, "https://cdn.example/v.mp4");
        // Drains the main looper so any work the interface posts has run before the caller looks
        // for the dialog.
        ShadowLooper.idleMainLooper();
    }

    static void click(VDBrowseFacebookActivity activity, View view) {
        view.performClick();
        // performClick runs the listener, and idling then runs whatever the listener posted.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loadsUrlAndInjectsTapScriptAfterEachPage() {
        // setup alone must load the url extra and register the FBDownloader interface.
        assertEquals(URL, webView.getLastLoadedUrl());
        assertTrue(webView.getJavascriptInterface("FBDownloader") instanceof VDFacebookDownloader);

        // At a progress of 40 the progress bar must be visible.
        webView.getWebChromeClient().onProgressChanged((WebView) activity.findViewById(R.id.webView), 40);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        // Finishing a page injects the tap script and hides both the progress bar and the loading
        // view.
        webView.getWebViewClient().onPageFinished((WebView) activity.findViewById(R.id.webView), URL);

        String script = webView.getLastEvaluatedJavascript();
        // The script must read data-store attributes and call back through processFBVideo.
        assertTrue(script.contains("data-store") && script.contains("FBDownloader.processFBVideo("));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void failedLoadShowsErrorPageAndTapsReload() {
        WebView view = activity.findViewById(R.id.webView);
        webView.getWebViewClient().onReceivedError(view, -2, "offline", URL);
        View errorPage = activity.findViewById(R.id.error_page);
        assertEquals(View.VISIBLE, errorPage.getVisibility());

        // Tapping the error page hides it and reloads, and the refresh button reloads again, hence
        // two reload calls.
        click(activity, errorPage);
        assertEquals(View.GONE, errorPage.getVisibility());
        click(activity, activity.findViewById(R.id.refresh));
        assertEquals(2, webView.getReloadInvocations());
    }

    @Test
    public void backGoesBackInHistoryThenCloses() {
        // With history, both the back view and system back go back in the WebView, two calls in
        // all, and the activity stays open.
        webView.setCanGoBack(true);
        click(activity, activity.findViewById(R.id.backView));
        activity.onBackPressed();
        assertEquals(2, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Without history, back finishes the activity.
        webView.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreOpensDownloadList() {
        // The more button starts the download list screen.
        click(activity, activity.findViewById(R.id.more));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VDDownloadListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tappedVideoDownloadsOnceWithDecodedCover() {
        // The first tap opens the dialog. Its download button enqueues one request, stores one row
        // with the decoded cover, shows the added toast and closes the dialog.
        tapVideo(activity, JSON, STYLE);
        View dialogView = activity.getSupportFragmentManager().findFragmentByTag(TAG).getView();
        click(activity, dialogView.findViewById(R.id.download));

        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(1, DownloadDatabase.getInstance().countAll());
        assertEquals("https://cdn.example/c.jpg", DownloadDatabase.getInstance().loadAll().get(0).getCoverUrl());
        assertEquals(activity.getString(R.string.download_added), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));

        // Downloading the same video again leaves the request count at one and shows the exists
        // toast instead.
        tapVideo(activity, JSON, STYLE);
        dialogView = activity.getSupportFragmentManager().findFragmentByTag(TAG).getView();
        click(activity, dialogView.findViewById(R.id.download));
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(activity.getString(R.string.download_exists), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyJsonShowsNoDialog() {
        // An empty JSON string from the page must not open a dialog.
        tapVideo(activity, "", STYLE);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
    }

    @Test
    public void backslashEscapeInPosterStillShowsDialog() {
        // A CSS backslash escape in the poster URL must not keep the dialog from appearing.
        tapVideo(activity, JSON, "background-image: url(\"https://cdn.example/a\\5C b.jpg\")");
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
    }
}
