/*
 * Stores download records (DownloadVideoModel rows) in a greenDAO SQLite database named
 * "downloadlist" and answers count, lookup, insert, update and delete requests on them. One shared
 * instance opens the writable database when getInstance is first called, using the application
 * context from App. Each data method first calls ensureInitialized so the DaoMaster and DaoSession
 * exist, then hands the work to the session.
 */
package com.free.video.downloader.facebook.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.free.video.downloader.facebook.App;
import com.free.video.downloader.facebook.greendao.DaoMaster;
import com.free.video.downloader.facebook.greendao.DaoSession;
import com.free.video.downloader.facebook.greendao.DownloadVideoModelDao;
import com.free.video.downloader.facebook.model.DownloadVideoModel;

import java.util.List;

/**
 * <pre>
 *     desc    : 下载列表表
 * </pre>
 */
public class DownloadDatabase {

    /**
     * Database name handed to the open helper; changing it points the app at a different database
     * file.
     */
    private static final String DATABASE_NAME = "downloadlist";
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private DownloadDatabase() {
        init();
    }

    /**
     * Opens the database through greenDAO's DevOpenHelper, creating it if needed, and wraps the
     * writable handle in a new DaoMaster; each call builds a new helper.
     */
    private DaoMaster createDaoMaster(Context context) {
        SQLiteOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, DATABASE_NAME, null);
        return new DaoMaster(devOpenHelper.getWritableDatabase());
    }

    /**
     * Returns the cached session and builds one only when none exists; the session it builds comes
     * from a fresh DaoMaster of its own, not from the daoMaster field.
     */
    private DaoSession createDaoSession(Context context) {
        if (daoSession == null) {
            daoSession = createDaoMaster(context).newSession();
        }
        return daoSession;
    }

    private static DownloadDatabase instance;

    /**
     * 确保数据库可用
     */
    private void ensureInitialized() {
        // Rebuilds each handle only when it is null, so calls after the constructor's init do no
        // extra work.
        if (daoMaster == null) {
            daoMaster = createDaoMaster(App.getInstance());
        }

        if (daoSession == null) {
            daoSession = createDaoSession(App.getInstance());
        }
    }


    /**
     * Lazily creates the single instance; the null check is repeated inside the lock so two
     * threads that both pass the first check still build only one.
     */
    public static DownloadDatabase getInstance() {
        if (instance == null) {
            synchronized (DownloadDatabase.class) {
                if (instance == null) {
                    instance = new DownloadDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Runs from the constructor, so the database opens as soon as getInstance is first called, and
     * App.getInstance() must already be available by then.
     */
    private void init() {
        daoMaster = createDaoMaster(App.getInstance());
        daoSession = createDaoSession(App.getInstance());
    }

    /**
     * 获取所有的下载数据的数量
     *
     * @return 所有的下载数据的数量
     */
    public long countAll() {
        ensureInitialized();
        // Counts every stored row with a COUNT query instead of loading the entities.
        return daoSession.queryBuilder(DownloadVideoModel.class).buildCount().count();
    }

    /**
     * 已经下载完成的数量
     *
     * @return 所有下载完成的数据的数量
     */
    public long countCompleted() {
        ensureInitialized();
        // Only rows whose status equals DownloadManager.STATUS_SUCCESSFUL are counted; status
        // holds whatever refreshStatus last copied from the system download manager.
        return daoSession.queryBuilder(DownloadVideoModel.class)
                .where(DownloadVideoModelDao.Properties.STATUS.eq(DownloadManager.STATUS_SUCCESSFUL))
                .buildCount()
                .count();
    }

    /**
     * 检查是否已经包含下载中或者下载了的这个视频
     *
     * @param videoId 视频 ID
     * @return true 已经存在 false 不存在
     */
    public boolean containsVideo(String videoId) {
        ensureInitialized();
        // Any row with the same video ID, finished or not, makes this true; enqueueDownload uses
        // it to refuse duplicates.
        return daoSession.queryBuilder(DownloadVideoModel.class)
                .where(DownloadVideoModelDao.Properties.VIDEO_ID.eq(videoId))
                .buildCount()
                .count() != 0;
    }


    /**
     * 更新数据
     *
     * @param model 数据模型
     */
    public void updateModel(DownloadVideoModel model) {
        ensureInitialized();
        // Updates by primary key, so the model must carry the id it was given at insert.
        daoSession.update(model);
    }

    /**
     * 获取所有的下载数据
     *
     * @return 所有的下载数据集合
     */
    public List<DownloadVideoModel> loadAll() {
        ensureInitialized();
        return daoSession.loadAll(DownloadVideoModel.class);
    }

    public void deleteModel(DownloadVideoModel model) {
        ensureInitialized();
        daoSession.delete(model);
    }

    /**
     * 插入数据
     *
     * @param model 数据
     */
    public long insertModel(DownloadVideoModel model) {
        ensureInitialized();
        // Returns the row id greenDAO assigns to the new row.
        return daoSession.insert(model);
    }

    /**
     * 删除所有的数据
     */
    public void deleteAll(){
        ensureInitialized();
        daoSession.deleteAll(DownloadVideoModel.class);
    }


}
