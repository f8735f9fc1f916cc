/*
 * Carries one video's data as parsed by fastjson from the JSON that page script passes to
 * VDFacebookDownloader. enqueueDownload reads src as the download URL, videoID for file naming and
 * duplicate checks, and width and height for the stored record.
 */
package com.free.video.downloader.facebook.model;

/**
 * <pre>
 *     desc    : 视频数据模型
 * </pre>
 */
public class FbVideoModel {

    private int height;
    private long rootID;
    private String src;
    private String videoID;
    private int width;

    public int getHeight() {
        return height;
    }

    public long getRootID() {
        return rootID;
    }

    public String getSrc() {
        return src;
    }

    public String getVideoID() {
        return videoID;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRootID(long rootID) {
        this.rootID = rootID;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
