/*
 * Holds the data shown in a video info dialog: id, name, duration, cover, source site type and
 * page URL, plus the available formats as VideoFormatInfoDialogModel entries. Formats are added
 * one at a time through addVideoFormatInfoDialogModelList or replaced as a whole through the list
 * setter.
 */
package com.free.video.downloader.facebook.model;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc    : 视频信息的弹窗数据模型
 * </pre>
 */
public class VideoInfoDialogModel {
    /**
     * Values for the type field naming the site a video came from; nothing here checks that type
     * holds one of them.
     */
    public static final int TYPE_FACEBOOK = 1;
    public static final int TYPE_YOUTUBE = 2;
    public static final int TYPE_INSTAGRAM = 3;

    private String id;
    private String name;
    private long duration;
    private String cover;
    private int type;
    private String webSiteUrl;


    /**
     * Stays null until the first add or set, so getVideoFormatInfoDialogModelList can return null.
     */
    private List<VideoFormatInfoDialogModel> videoFormatInfoDialogModelList;


    /**
     * Creates the list on first use, then appends; duplicates and null entries are kept.
     */
    public void addVideoFormatInfoDialogModelList(VideoFormatInfoDialogModel videoFormatInfoDialogModel) {
        if (videoFormatInfoDialogModelList == null) {
            videoFormatInfoDialogModelList = new ArrayList<>();
        }
        videoFormatInfoDialogModelList.add(videoFormatInfoDialogModel);
    }

    public String getCover() {
        return cover;
    }

    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<VideoFormatInfoDialogModel> getVideoFormatInfoDialogModelList() {
        return videoFormatInfoDialogModelList;
    }

    public String getWebSiteUrl() {
        return webSiteUrl;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Keeps the caller's list reference, so later adds go into that same list.
     */
    public void setVideoFormatInfoDialogModelList(List<VideoFormatInfoDialogModel> videoFormatInfoDialogModelList) {
        this.videoFormatInfoDialogModelList = videoFormatInfoDialogModelList;
    }

    public void setWebSiteUrl(String webSiteUrl) {
        this.webSiteUrl = webSiteUrl;
    }

    @Override
    public String toString() {
        // Prints duration inside quotes even though it is a number, and shows each format through
        // its own toString.
        return "VideoInfoDialogModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", duration='" + duration + '\'' +
                ", cover='" + cover + '\'' +
                ", type=" + type +
                ", webSiteUrl='" + webSiteUrl + '\'' +
                ", videoFormatInfoDialogModelList=" + videoFormatInfoDialogModelList +
                '}';
    }
}
