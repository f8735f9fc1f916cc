/*
 * Builds the DownloadVideoModel DAO for one session from a copy of the master's configuration, so
 * each session keeps its own identity scope.
 */
package com.free.video.downloader.facebook.greendao;

import com.free.video.downloader.facebook.model.DownloadVideoModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Registers the DAO of each entity, so the session's insert, update, delete, loadAll and
 * queryBuilder find it by entity class.
 */
public class DaoSession extends AbstractDaoSession {

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned because initIdentityScope changes the config it is called on, and the master's
        // shared config must stay as it is.
        DaoConfig downloadVideoModelDaoConfig = daoConfigMap.get(DownloadVideoModelDao.class).clone();
        downloadVideoModelDaoConfig.initIdentityScope(type);

        registerDao(DownloadVideoModel.class, new DownloadVideoModelDao(downloadVideoModelDaoConfig, this));
    }
}
