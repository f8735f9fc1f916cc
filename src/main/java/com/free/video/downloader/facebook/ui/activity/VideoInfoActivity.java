/*
 * Shows the details of one download as a list of label and value rows. onCreate reads a
 * DownloadVideoModel from the launching intent's "download" extra, builds the shared size
 * formatter, then calls showVideoInfo. showVideoInfo copies each model field into its value
 * TextView, turning byte counts into scaled sizes and DownloadManager status and reason codes into
 * localized strings. The view fields are written by VideoInfoActivity_ViewBinding, so they must be
 * bound before showVideoInfo runs, and a click on the back view closes the screen.
 */
package com.free.video.downloader.facebook.ui.activity;

import android.app.DownloadManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.video.downloader.facebook.R;
import com.free.video.downloader.facebook.base.BaseActivity;
import com.free.video.downloader.facebook.model.DownloadVideoModel;
import com.free.video.downloader.facebook.util.MapHelper;

import java.text.DecimalFormat;

public class VideoInfoActivity extends BaseActivity
{
    /**
     * Model passed in by the caller; it is read once in onCreate and used only by showVideoInfo.
     */
    private DownloadVideoModel downloadModel;

    /**
     * These fields are package-private rather than private so that VideoInfoActivity_ViewBinding,
     * in the same package, can assign and clear them directly. Each row has a panel and a value
     * view, and only the value views are written in this class.
     */
    @BindView(R.id.video_id_panel)
    LinearLayout video_id_panel;

    @BindView(R.id.video_id_value)
    TextView video_id_value;

    @BindView(R.id.video_url_panel)
    LinearLayout video_url_panel;

    @BindView(R.id.video_url_value)
    TextView video_url_value;

    @BindView(R.id.video_cover_panel)
    LinearLayout video_cover_panel;

    @BindView(R.id.video_cover_value)
    TextView video_cover_value;

    @BindView(R.id.video_path_panel)
    LinearLayout video_path_panel;

    @BindView(R.id.video_path_value)
    TextView video_path_value;

    @BindView(R.id.video_size_panel)
    LinearLayout video_size_panel;

    @BindView(R.id.video_size_value)
    TextView video_size_value;

    @BindView(R.id.video_network_type_panel)
    LinearLayout video_network_type_panel;

    @BindView(R.id.video_network_type_value)
    TextView video_network_type_value;

    @BindView(R.id.video_over_roam_panel)
    LinearLayout video_over_roam_panel;

    @BindView(R.id.video_over_roam_value)
    TextView video_over_roam_value;

    @BindView(R.id.video_notification_panel)
    LinearLayout video_notification_panel;

    @BindView(R.id.video_notification_value)
    TextView video_notification_value;

    @BindView(R.id.video_title_panel)
    LinearLayout video_title_panel;

    @BindView(R.id.video_title_value)
    TextView video_title_value;

    @BindView(R.id.video_des_panel)
    LinearLayout video_des_panel;

    @BindView(R.id.video_des_value)
    TextView video_des_value;

    @BindView(R.id.video_mime_type_panel)
    LinearLayout video_mime_type_panel;

    @BindView(R.id.video_mime_type_value)
    TextView video_mime_type_value;

    @BindView(R.id.video_state_panel)
    LinearLayout video_state_panel;

    @BindView(R.id.video_state_value)
    TextView video_state_value;

    /**
     * Being static, it is shared by all instances, and each onCreate replaces it. The "#.0"
     * pattern keeps exactly one decimal place, so 1.5 prints as "1.5" and 3 prints as "3.0".
     */
    private static DecimalFormat sizeFormat;

    private void showVideoInfo()
    {
        video_id_value.setText(downloadModel.getVideoID());

        video_url_value.setText(downloadModel.getUrl());

        video_cover_value.setText(downloadModel.getCoverUrl());

        video_path_value.setText(downloadModel.getLocalFilePath());

        // A finished download shows only its total size, in the largest unit that keeps the value
        // below 1024. For example, 3,145,728 bytes fails the kb test and passes the M test, so it
        // becomes 3145728 / 1024 / 1024 = 3.0 and the text "3.0M".
        if (downloadModel.getStatus() == DownloadManager.STATUS_SUCCESSFUL)
        {
            if (downloadModel.getTotalSize() < 1024f)
                video_size_value.setText(downloadModel.getTotalSize() + "b");
            else if (downloadModel.getTotalSize() < 1024f * 1024f)
                video_size_value.setText(sizeFormat.format(downloadModel.getTotalSize() / 1024f) + "kb");
            else if (downloadModel.getTotalSize() < 1024f * 1024f * 1024f)
                video_size_value.setText(sizeFormat.format(downloadModel.getTotalSize() / 1024f / 1024f) + "M");
            else
                video_size_value.setText(sizeFormat.format(downloadModel.getTotalSize() / 1024f / 1024f / 1024f) + "G");
        }
        else
        {
            // Any other status shows downloaded/total. The unit is picked from the total alone and
            // both numbers are divided by the same factor, so 1,572,864 of 3,145,728 bytes reads
            // "1.5/3.0M".
            if (downloadModel.getTotalSize() < 1024f)
                video_size_value.setText(downloadModel.getDownloadedSoFar() + "/" + downloadModel.getTotalSize() + "b");
            else if (downloadModel.getTotalSize() < 1024f * 1024f)
                video_size_value.setText(sizeFormat.format(downloadModel.getDownloadedSoFar() / 1024f) + "/" + sizeFormat.format(downloadModel.getTotalSize() / 1024f) + "kb");
            else if (downloadModel.getTotalSize() < 1024f * 1024f * 1024f)
                video_size_value.setText(sizeFormat.format(downloadModel.getDownloadedSoFar() / 1024f / 1024f) + "/" + sizeFormat.format(downloadModel.getTotalSize() / 1024f / 1024f) + "M");
            else
                video_size_value.setText(sizeFormat.format(downloadModel.getDownloadedSoFar() / 1024f / 1024f / 1024f) + "/" + sizeFormat.format(downloadModel.getTotalSize() / 1024f / 1024f / 1024f) + "G");
        }

        // Status and reason are turned into text. In the failed and paused cases the reason is
        // added in parentheses, and a reason not listed falls back to the bare status text. A
        // status outside the five handled here leaves the view's text as it was.
        if (downloadModel.getStatus() == DownloadManager.STATUS_SUCCESSFUL)
            video_state_value.setText(R.string.download_successful);
        else if (downloadModel.getStatus() == DownloadManager.STATUS_FAILED)
        {
            if (downloadModel.getReason() == DownloadManager.ERROR_FILE_ALREADY_EXISTS)
                video_state_value.setText(getString(R.string.download_failed) + "(" + getString(R.string.file_already_exists) + ")");
            else if (downloadModel.getReason() == DownloadManager.ERROR_FILE_ERROR)
                video_state_value.setText(getString(R.string.download_failed) + "(" + getString(R.string.file_error) + ")");
            else if (downloadModel.getReason() == DownloadManager.ERROR_HTTP_DATA_ERROR)
                video_state_value.setText(getString(R.string.download_failed) + "(" + getString(R.string.http_data_error) + ")");
            else if (downloadModel.getReason() == DownloadManager.ERROR_INSUFFICIENT_SPACE)
                video_state_value.setText(getString(R.string.download_failed) + "(" + getString(R.string.space_dont) + ")");
            else if (downloadModel.getReason() == DownloadManager.ERROR_TOO_MANY_REDIRECTS)
                video_state_value.setText(getString(R.string.download_failed) + "(" + getString(R.string.too_many_redirects) + ")");
            else if (downloadModel.getReason() == DownloadManager.ERROR_DEVICE_NOT_FOUND)
                video_state_value.setText(getString(R.string.download_failed) + "(" + getString(R.string.device_not_found) + ")");
            else if (downloadModel.getReason() == DownloadManager.ERROR_CANNOT_RESUME)
                video_state_value.setText(getString(R.string.download_failed) + "(" + getString(R.string.can_not_resume) + ")");
            else if (downloadModel.getReason() == DownloadManager.ERROR_UNKNOWN)
                video_state_value.setText(getString(R.string.download_failed) + "(" + getString(R.string.unknown) + ")");
            else if (downloadModel.getReason() == DownloadManager.ERROR_UNHANDLED_HTTP_CODE)
                video_state_value.setText(getString(R.string.download_failed) + "(" + getString(R.string.unhandler_http_code) + ")");
            else
                video_state_value.setText(R.string.download_failed);
        }
        else if (downloadModel.getStatus() == DownloadManager.STATUS_PENDING)
            video_state_value.setText(R.string.download_pending);
        else if (downloadModel.getStatus() == DownloadManager.STATUS_RUNNING)
            video_state_value.setText(R.string.download_running);
        else if (downloadModel.getStatus() == DownloadManager.STATUS_PAUSED)
        {
            if (downloadModel.getReason() == DownloadManager.PAUSED_QUEUED_FOR_WIFI)
                video_state_value.setText(getString(R.string.download_paused) + "(" + getString(R.string.waiting_for_wifi) + ")");
            else if (downloadModel.getReason() == DownloadManager.PAUSED_WAITING_FOR_NETWORK)
                video_state_value.setText(getString(R.string.download_paused) + "(" + getString(R.string.waiting_for_connect) + ")");
            else if (downloadModel.getReason() == DownloadManager.PAUSED_WAITING_TO_RETRY)
                video_state_value.setText(getString(R.string.download_paused) + "(" + getString(R.string.waiting_for_retry) + ")");
            else
                video_state_value.setText(R.string.download_paused);
        }

        // Only -1 is shown as allowing every network; any other value is shown as Wi-Fi only.
        if (downloadModel.getNetworkType() == -1)
            video_network_type_value.setText(R.string.all_network_download);
        else
            video_network_type_value.setText(R.string.only_wifi_download);

        if (downloadModel.getOverRoaming())
            video_over_roam_value.setText(R.string.yes);
        else
            video_over_roam_value.setText(R.string.no);

        // Values other than these two leave the notification text unchanged.
        if (downloadModel.getNotification() == DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            video_notification_value.setText(R.string.yes);
        else if (downloadModel.getNotification() == DownloadManager.Request.VISIBILITY_HIDDEN)
            video_notification_value.setText(R.string.no);

        video_title_value.setText(downloadModel.getTitle());

        video_des_value.setText(downloadModel.getDescription());

        video_mime_type_value.setText(downloadModel.getMimeType());
    }

    @OnClick(R.id.backView)
    void onClick(View view)
    {
        // Only the back view finishes the activity; a click from any other view that reaches this
        // method does nothing.
        if (view.getId() == R.id.backView)
            finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must be read before showVideoInfo, which uses the model on almost every line.
        downloadModel = getIntent().getParcelableExtra("download");

        // Built before showVideoInfo because every scaled size branch formats through sizeFormat.
        sizeFormat = new DecimalFormat("#.0");

        showVideoInfo();

        // Records a trace event with a fixed label through MapHelper each time the screen is
        // created.
        MapHelper.trace("打开视频详情界面次数");
    }

    @Override
    public int getLayoutResId()
    {
        // Layout holding the bound rows and the back view.
        return R.layout.activity_video_info;
    }
}
