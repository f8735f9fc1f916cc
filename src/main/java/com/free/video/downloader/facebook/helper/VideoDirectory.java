/*
 * Supplies the folder that downloaded videos are written to, clipkeeper/videos under the external
 * storage root, creating it on demand. SystemDownloader asks it for each download target.
 */
package com.free.video.downloader.facebook.helper;

import android.os.Environment;

import java.io.File;

/**
 * <pre>
 *     desc    : 构建视频文件夹
 * </pre>
 */
public class VideoDirectory {

    private static VideoDirectory instance;

    private VideoDirectory() {

    }

    public static VideoDirectory getInstance() {
        if (instance == null) {
            synchronized (VideoDirectory.class) {
                if (instance == null) {
                    instance = new VideoDirectory();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the path fresh on each call and calls mkdirs only when the folder is missing.
     */
    public File getDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), "/clipkeeper/videos/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

}
