/*
 * Describes one downloadable format of a video for an info dialog: its URL, a format label and a
 * file size. Instances are collected in the format list of VideoInfoDialogModel.
 */
package com.free.video.downloader.facebook.model;

/**
 * <pre>
 *     desc    : 视频格式信息的弹窗数据模型
 * </pre>
 */
public class VideoFormatInfoDialogModel {

    private String videoUrl;
    private String format;
    /**
     * Boxed Long, so the size can be null, and a caller unboxing it has to check for null first.
     */
    private Long fileSize;

    public Long getFileSize() {
        return fileSize;
    }

    public String getFormat() {
        return format;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        return "VideoFormatInfoDialogModel{" +
                "videoUrl='" + videoUrl + '\'' +
                ", format='" + format + '\'' +
                ", fileSize=" + fileSize +
                '}';
    }
}
