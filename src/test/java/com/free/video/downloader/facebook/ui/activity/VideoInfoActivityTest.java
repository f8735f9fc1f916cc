/*
 * Starts VideoInfoActivity from a DownloadVideoModel passed as the "download" extra and checks the
 * text of its value fields. model() sets the fields that decide state and size, and show() builds
 * a new activity for each model. withReason() builds the expected "state(reason)" wording from
 * string resources, while a few fields are checked against literal English.
 */
package com.free.video.downloader.facebook.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.free.video.downloader.facebook.App;
import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.model.DownloadVideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoInfoActivityTest {

    /**
     * Only status, reason and the two byte counts are set; every other field keeps the model's
     * default.
     */
    private static DownloadVideoModel model(int status, int reason, long soFar, long total) {
        DownloadVideoModel model = new DownloadVideoModel();
        model.setStatus(status);
        model.setReason(reason);
        model.setDownloadedSoFar(soFar);
        model.setTotalSize(total);
        return model;
    }

    private static VideoInfoActivity show(DownloadVideoModel model) {
        // Each call builds a new activity, so changing the model afterwards does not alter one
        // already shown.
        Intent intent = new Intent(App.getInstance(), VideoInfoActivity.class).putExtra("download", model);
        return Robolectric.buildActivity(VideoInfoActivity.class, intent).setup().get();
    }

    private static String text(VideoInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String withReason(int state, int reason) {
        // Joins two resources as "state(reason)": the state string, then the reason string in
        // brackets.
        return App.getInstance().getString(state) + "(" + App.getInstance().getString(reason) + ")";
    }

    @Test
    public void showsRecordAndSettingWords() {
        DownloadVideoModel model = model(2, 0, 0, 0);
        model.setVideoID("v1");
        model.setUrl("https://video.example/v1.mp4");
        model.setMimeType("video/mp4");
        // A network type of -1 reads as all networks, and true over-roaming and notification 1
        // both read as Yes.
        model.setNetworkType(-1);
        model.setOverRoaming(true);
        model.setNotification(1);
        VideoInfoActivity activity = show(model);
        assertEquals("v1", text(activity, R.id.video_id_value));
        assertEquals("https://video.example/v1.mp4", text(activity, R.id.video_url_value));
        assertEquals("video/mp4", text(activity, R.id.video_mime_type_value));
        assertEquals("Download on all networks", text(activity, R.id.video_network_type_value));
        assertEquals("Yes", text(activity, R.id.video_over_roam_value));
        assertEquals("Yes", text(activity, R.id.video_notification_value));

        // The same model is shown in a new activity: network type 2 reads as Wi-Fi only, and false
        // over-roaming and notification 2 both read as No.
        model.setNetworkType(2);
        model.setOverRoaming(false);
        model.setNotification(2);
        activity = show(model);
        assertEquals("Download on Wi-Fi only", text(activity, R.id.video_network_type_value));
        assertEquals("No", text(activity, R.id.video_over_roam_value));
        assertEquals("No", text(activity, R.id.video_notification_value));
    }

    @Test
    public void sizeIsTotalWhenDoneElseSoFarOfTotal() {
        // With status 8 only the total is shown; 512 stays in bytes, while 2048 is divided by 1024
        // and printed with one decimal as "2.0kb".
        assertEquals("512b", text(show(model(8, 0, 512, 512)), R.id.video_size_value));
        assertEquals("2.0kb", text(show(model(8, 0, 2048, 2048)), R.id.video_size_value));
        // Any other status shows so far over total, with one unit after the pair: 100 of 500 bytes
        // reads "100/500b", and 1<<20 of 3<<20 bytes, 1048576 of 3145728, reads "1.0/3.0M".
        assertEquals("100/500b", text(show(model(2, 0, 100, 500)), R.id.video_size_value));
        assertEquals("1.0/3.0M", text(show(model(2, 0, 1 << 20, 3 << 20)), R.id.video_size_value));
    }

    @Test
    public void stateNamesEachStatusAndReason() {
        // Status 16 adds a listed reason from 1000 to 1009 in brackets, and any other reason, such
        // as 404, shows the failed word alone. Status 4 adds a reason only for 1, 2 and 3, and
        // pending and running show none.
        Object[][] cases = {
                {8, 0, App.getInstance().getString(R.string.download_successful)},
                {16, 1009, withReason(R.string.download_failed, R.string.file_already_exists)},
                {16, 1001, withReason(R.string.download_failed, R.string.file_error)},
                {16, 1004, withReason(R.string.download_failed, R.string.http_data_error)},
                {16, 1006, withReason(R.string.download_failed, R.string.space_dont)},
                {16, 1005, withReason(R.string.download_failed, R.string.too_many_redirects)},
                {16, 1007, withReason(R.string.download_failed, R.string.device_not_found)},
                {16, 1008, withReason(R.string.download_failed, R.string.can_not_resume)},
                {16, 1000, withReason(R.string.download_failed, R.string.unknown)},
                {16, 1002, withReason(R.string.download_failed, R.string.unhandler_http_code)},
                {16, 404, App.getInstance().getString(R.string.download_failed)},
                {1, 0, App.getInstance().getString(R.string.download_pending)},
                {2, 0, App.getInstance().getString(R.string.download_running)},
                {4, 3, withReason(R.string.download_paused, R.string.waiting_for_wifi)},
                {4, 2, withReason(R.string.download_paused, R.string.waiting_for_connect)},
                {4, 1, withReason(R.string.download_paused, R.string.waiting_for_retry)},
                {4, 4, App.getInstance().getString(R.string.download_paused)},
        };
        for (Object[] c : cases) {
            // A total of 1 keeps the size out of the way, and the message "status/reason", such as
            // "16/1009", names the failing row.
            VideoInfoActivity activity = show(model((Integer) c[0], (Integer) c[1], 0, 1));
            assertEquals(c[0] + "/" + c[1], c[2], text(activity, R.id.video_state_value));
        }
    }
}
