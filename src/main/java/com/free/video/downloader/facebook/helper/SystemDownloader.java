/*
 * Queues video downloads with Android's DownloadManager and mirrors each one as a
 * DownloadVideoModel row in DownloadDatabase. enqueueDownload turns an FbVideoModel into both a
 * DownloadManager.Request and a record, applies the notification and network preferences from
 * DownloadSettings, and targets '<videoID>.mp4' inside VideoDirectory. refreshStatus later copies
 * progress and status for one record from the system's download table back into the database, and
 * deleteDownload removes a download from both places. One shared instance holds the system
 * service.
 */
package com.free.video.downloader.facebook.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.free.video.downloader.facebook.App;
import com.free.video.downloader.facebook.base.DownloadSettings;
import com.free.video.downloader.facebook.model.DownloadVideoModel;
import com.free.video.downloader.facebook.model.FbVideoModel;

import java.io.File;
import java.io.IOException;

/**
 * <pre>
 *     desc    : 下载管理类，基于系统的 DownloadManager
 * </pre>
 */
public class SystemDownloader {

    /**
     * System download service, looked up once in the constructor from the application context.
     */
    private DownloadManager downloadManager;


    private static SystemDownloader instance;

    private SystemDownloader() {
        downloadManager = (DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
    }


    public static SystemDownloader getInstance() {
        if (instance == null) {
            synchronized (SystemDownloader.class) {
                if (instance == null) {
                    instance = new SystemDownloader();
                }
            }
        }
        return instance;
    }


    /**
     * 删除下载项
     */
    public void deleteDownload(DownloadVideoModel downloadVideoModel) {
        // Removes the system download by its stored ID before deleting the matching database row.
        downloadManager.remove(downloadVideoModel.getDownloadID());
        DownloadDatabase.getInstance().deleteModel(downloadVideoModel);
    }


    /**
     * 将下载添加到队列上
     *
     * @param coverImageUrl 页面上的视频封面地址
     * @param model         持有视频下载地址etc. 数据的对象
     */
    public boolean enqueueDownload(String coverImageUrl, FbVideoModel model) {


        // Returns false without queueing when any record, pending or finished, already has this
        // video ID.
        if (DownloadDatabase.getInstance().containsVideo(model.getVideoID())) {
            return false;
        }

        DownloadVideoModel downloadVideoModel = new DownloadVideoModel();

        downloadVideoModel.setUrl(model.getSrc());
        downloadVideoModel.setWidth(model.getWidth());
        downloadVideoModel.setHeight(model.getHeight());
        downloadVideoModel.setVideoID(model.getVideoID());


        // The request downloads from the video's src URL, the same value stored as url in the
        // record.
        DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(model.getSrc()));

        // 设置通知栏显示
        if (DownloadSettings.isNotifyEnabled()) {
            downloadVideoModel.setNotification(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        } else {
            downloadVideoModel.setNotification(DownloadManager.Request.VISIBILITY_HIDDEN);
            downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        }

        // The video ID doubles as title and description, both in the record and in the system
        // notification.
        downloadVideoModel.setTitle(model.getVideoID());
        downloadVideoModel.setDescription(model.getVideoID());

        downloadRequest.setTitle(model.getVideoID());
        downloadRequest.setDescription(model.getVideoID());

        // 设置下载的网络状态
        if (DownloadSettings.isOnlyWifi()) {
            // Wi-Fi only: restricts the allowed networks and stores NETWORK_WIFI; the roaming flag
            // keeps its default in this branch.
            downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            downloadVideoModel.setNetworkType(DownloadManager.Request.NETWORK_WIFI);
        } else {
            downloadRequest.setAllowedOverRoaming(DownloadSettings.isOverRoaming());
            downloadVideoModel.setOverRoaming(DownloadSettings.isOverRoaming());
            // -1 records that no network restriction was applied, while roaming is allowed or
            // refused per DownloadSettings.
            downloadVideoModel.setNetworkType(-1);
        }

        downloadRequest.setMimeType("video/mp4");
        downloadVideoModel.setMimeType("video/mp4");

        File videoDirectory = VideoDirectory.getInstance().getDirectory();
        // The file name comes from the page-supplied video ID; a path that resolves outside the
        // video directory, such as one from the ID '../x', makes the method return false before
        // anything is queued or stored.
        File filePath = new File(videoDirectory, model.getVideoID() + ".mp4");
        if (!isInsideDirectory(videoDirectory, filePath)) {
            return false;
        }

        downloadVideoModel.setLocalFilePath(filePath.getAbsolutePath());

        downloadRequest.setDestinationUri(Uri.fromFile(filePath));

        // Enqueueing comes before the database insert so the record can store the ID the system
        // returns.
        long downloadId = downloadManager.enqueue(downloadRequest);
        downloadVideoModel.setDownloadID(downloadId);

        // A null or empty cover URL leaves coverUrl null.
        if (!TextUtils.isEmpty(coverImageUrl)) {
            downloadVideoModel.setCoverUrl(coverImageUrl);
        }

        DownloadDatabase.getInstance().insertModel(downloadVideoModel);
        return true;
    }

    /**
     * Compares canonical paths, which resolve '..' and symbolic links, and requires the file path
     * to start with the directory path plus a separator. Example: directory
     * /sdcard/clipkeeper/videos and file videos/../x.mp4 resolve to /sdcard/clipkeeper/x.mp4,
     * which lacks the prefix /sdcard/clipkeeper/videos/, so the result is false. The appended
     * separator stops a sibling folder such as videos2 from matching. Any IOException counts as
     * outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String dirPath = directory.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 刷新当前 Item 的状态
     */
    public void refreshStatus(DownloadVideoModel downloadModel) {

        try {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadModel.getDownloadID());

            Cursor cursor = downloadManager.query(query);
            // No row for this ID, for example after the system download was removed, closes the
            // cursor and leaves the record unchanged.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }

            int status = cursor.getInt(
                    cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

            String fileName = cursor.getString(
                    cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));

            // When the local filename column is empty, the local URI string is stored instead, so
            // localFilename may hold a URI rather than a plain path.
            if (TextUtils.isEmpty(fileName)) {
                fileName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            }

            // Byte counts come straight from the system; the total is -1 while the size is not yet
            // known.
            long downloadedSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long totalSizeBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            int reasonCode = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));

            downloadModel.setReason(reasonCode);
            downloadModel.setStatus(status);
            downloadModel.setLocalFilename(fileName);
            downloadModel.setDownloadedSoFar(downloadedSoFar);
            downloadModel.setTotalSize(totalSizeBytes);

            cursor.close();

            // Writes the refreshed fields back by primary key, so the model passed in should be
            // one loaded from the database.
            DownloadDatabase.getInstance().updateModel(downloadModel);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
