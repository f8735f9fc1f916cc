/*
 * Holds one download record: the source video's identity and URL, the DownloadManager request
 * settings used to queue it, and the status and byte counts last read back from the system.
 * SystemDownloader fills the request fields when queueing, refreshStatus overwrites status,
 * reason, localFilename and the byte counts, and DownloadDatabase persists the record. It is
 * Parcelable so it can travel in a Bundle or Intent, writing and reading its fields in one fixed
 * order.
 */
package com.free.video.downloader.facebook.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <pre>
 *     desc    : FB 下载的数据模型
 * </pre>
 */
public class DownloadVideoModel implements Parcelable {

    /**
     * Database primary key, null until the row is inserted. It is not written to the parcel, so a
     * copy rebuilt from a Parcel has a null id.
     */
    private Long id;

    /**
     * Video ID from the page; enqueueDownload uses it to reject duplicates and as the file name,
     * title and description.
     */
    private String videoID;
    /**
     * 视频的原地址
     */
    private String url;

    /**
     * 视频封面地址
     */
    private String coverUrl;

    /**
     * 下载ID
     */
    private long downloadID;

    /**
     * 下载状态
     */
    private int status;

    /**
     * 下载完成之后的文件位置
     */
    private String localFilename;


    /**
     * 包括文件名的完整的文件路径
     */
    private String localFilePath;

    /**
     * 目前已下载的字节数
     */
    private long downloadedSoFar;

    /**
     * 下载文件的总字节数
     */
    private long totalSize;

    /**
     * 视频宽度
     */
    private int width;

    /**
     * 视频高度
     */
    private int height;

    /**
     * Reason code copied from DownloadManager's COLUMN_REASON by refreshStatus, giving detail for
     * a paused or failed status.
     */
    private int reason;

    /**
     * 网络类型
     */
    private int networkType;

    /**
     * 是否允许运营商漫游
     */
    private boolean overRoaming;

    /**
     * 下载过程中通知栏的显示方式
     */
    private int notification;

    /**
     * 下载信息显示在通知栏的标题
     */
    private String title;

    /**
     * 通知栏中的描述
     */
    private String description;

    /**
     * 对该下载的 MIME 类型
     */
    private String mimeType;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public long getDownloadID() {
        return downloadID;
    }

    public long getDownloadedSoFar() {
        return downloadedSoFar;
    }

    public int getHeight() {
        return height;
    }

    public Long getId() {
        return id;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getLocalFilename() {
        return localFilename;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getNetworkType() {
        return networkType;
    }

    public int getNotification() {
        return notification;
    }

    public boolean getOverRoaming() {
        return overRoaming;
    }

    public int getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoID() {
        return videoID;
    }

    public int getWidth() {
        return width;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadID(long downloadID) {
        this.downloadID = downloadID;
    }

    public void setDownloadedSoFar(long downloadedSoFar) {
        this.downloadedSoFar = downloadedSoFar;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setLocalFilename(String localFilename) {
        this.localFilename = localFilename;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public void setOverRoaming(boolean overRoaming) {
        this.overRoaming = overRoaming;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Leaves out reason, networkType, overRoaming, notification, title, description and
        // mimeType.
        return "DownloadVideoModel{" +
                "id=" + id +
                ", videoID='" + videoID + '\'' +
                ", url='" + url + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", downloadID=" + downloadID +
                ", status=" + status +
                ", localFilename='" + localFilename + '\'' +
                ", localFilePath='" + localFilePath + '\'' +
                ", downloadedSoFar=" + downloadedSoFar +
                ", totalSize=" + totalSize +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; id is not included.
        dest.writeString(this.videoID);
        dest.writeString(this.url);
        dest.writeString(this.coverUrl);
        dest.writeLong(this.downloadID);
        dest.writeInt(this.status);
        dest.writeString(this.localFilename);
        dest.writeString(this.localFilePath);
        dest.writeLong(this.downloadedSoFar);
        dest.writeLong(this.totalSize);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.reason);
        dest.writeInt(this.networkType);
        // The boolean travels as one byte, 1 or 0, and is read back as true for any nonzero value.
        dest.writeByte(this.overRoaming ? (byte) 1 : (byte) 0);
        dest.writeInt(this.notification);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.mimeType);
    }

    /**
     * No-argument constructor used by enqueueDownload, which then fills the model through setters.
     */
    public DownloadVideoModel() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; any mismatch would shift every
     * later value into the wrong field.
     */
    protected DownloadVideoModel(Parcel in) {
        this.videoID = in.readString();
        this.url = in.readString();
        this.coverUrl = in.readString();
        this.downloadID = in.readLong();
        this.status = in.readInt();
        this.localFilename = in.readString();
        this.localFilePath = in.readString();
        this.downloadedSoFar = in.readLong();
        this.totalSize = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.reason = in.readInt();
        this.networkType = in.readInt();
        this.overRoaming = in.readByte() != 0;
        this.notification = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.mimeType = in.readString();
    }

    /**
     * Creator required by Parcelable; it rebuilds models through the Parcel constructor.
     */
    public static final Parcelable.Creator<DownloadVideoModel> CREATOR = new Parcelable.Creator<DownloadVideoModel>() {
        @Override
        public DownloadVideoModel createFromParcel(Parcel source) {
            return new DownloadVideoModel(source);
        }

        @Override
        public DownloadVideoModel[] newArray(int size) {
            return new DownloadVideoModel[size];
        }
    };

    /**
     * Sets every field in one call, including the id that the Parcel path leaves null.
     */
    public DownloadVideoModel(Long id, String videoID, String url, String coverUrl,
            long downloadID, int status, String localFilename, String localFilePath,
            long downloadedSoFar, long totalSize, int width, int height, int reason,
            int networkType, boolean overRoaming, int notification, String title,
            String description, String mimeType) {
        this.id = id;
        this.videoID = videoID;
        this.url = url;
        this.coverUrl = coverUrl;
        this.downloadID = downloadID;
        this.status = status;
        this.localFilename = localFilename;
        this.localFilePath = localFilePath;
        this.downloadedSoFar = downloadedSoFar;
        this.totalSize = totalSize;
        this.width = width;
        this.height = height;
        this.reason = reason;
        this.networkType = networkType;
        this.overRoaming = overRoaming;
        this.notification = notification;
        this.title = title;
        this.description = description;
        this.mimeType = mimeType;
    }
}
