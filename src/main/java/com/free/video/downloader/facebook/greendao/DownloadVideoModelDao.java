/*
 * Maps DownloadVideoModel to one SQLite table for greenDAO. createTable and dropTable manage the
 * table, bindValues writes an entity's fields into insert or update statements by position, and
 * readKey and the readEntity overloads turn a cursor row back into fields. Properties fixes the
 * order both sides use: ordinal n is cursor column offset+n and bind index n+1. The id and the
 * String fields may be null and are then left unbound, while every primitive column is NOT NULL
 * and always bound. The row id SQLite assigns on insert is written back into the entity.
 */
package com.free.video.downloader.facebook.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.free.video.downloader.facebook.model.DownloadVideoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_VIDEO_MODEL": one column per field of DownloadVideoModel, id the key.
 */
public class DownloadVideoModelDao extends AbstractDao<DownloadVideoModel, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DOWNLOAD_VIDEO_MODEL";

    /**
     * Properties of entity DownloadVideoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only ID is marked as the primary key (true). Its column is _id, while the other columns
         * use upper-case field names.
         */
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property VIDEO_ID = new Property(1, String.class, "videoID", false, "VIDEO_ID");
        public final static Property URL = new Property(2, String.class, "url", false, "URL");
        public final static Property COVER_URL = new Property(3, String.class, "coverUrl", false, "COVER_URL");
        /**
         * The primitive-typed properties, unlike the String and Long ones, are the columns
         * declared NOT NULL.
         */
        public final static Property DOWNLOAD_ID = new Property(4, long.class, "downloadID", false, "DOWNLOAD_ID");
        public final static Property STATUS = new Property(5, int.class, "status", false, "STATUS");
        public final static Property LOCAL_FILENAME = new Property(6, String.class, "localFilename", false, "LOCAL_FILENAME");
        public final static Property LOCAL_FILE_PATH = new Property(7, String.class, "localFilePath", false, "LOCAL_FILE_PATH");
        public final static Property DOWNLOADED_SO_FAR = new Property(8, long.class, "downloadedSoFar", false, "DOWNLOADED_SO_FAR");
        public final static Property TOTAL_SIZE = new Property(9, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property WIDTH = new Property(10, int.class, "width", false, "WIDTH");
        public final static Property HEIGHT = new Property(11, int.class, "height", false, "HEIGHT");
        public final static Property REASON = new Property(12, int.class, "reason", false, "REASON");
        public final static Property NETWORK_TYPE = new Property(13, int.class, "networkType", false, "NETWORK_TYPE");
        /**
         * Stored as an INTEGER: bindValues writes 1 or 0, and reading treats any non-zero value as
         * true.
         */
        public final static Property OVER_ROAMING = new Property(14, boolean.class, "overRoaming", false, "OVER_ROAMING");
        public final static Property NOTIFICATION = new Property(15, int.class, "notification", false, "NOTIFICATION");
        public final static Property TITLE = new Property(16, String.class, "title", false, "TITLE");
        public final static Property DESCRIPTION = new Property(17, String.class, "description", false, "DESCRIPTION");
        public final static Property MIME_TYPE = new Property(18, String.class, "mimeType", false, "MIME_TYPE");
    }


    public DownloadVideoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is a no-op instead of an SQL error.
        // DaoMaster's onCreate passes false, since it runs only for a new file.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are not reused after a row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_VIDEO_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" TEXT," + // 1: videoID
                "\"URL\" TEXT," + // 2: url
                "\"COVER_URL\" TEXT," + // 3: coverUrl
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 4: downloadID
                "\"STATUS\" INTEGER NOT NULL ," + // 5: status
                "\"LOCAL_FILENAME\" TEXT," + // 6: localFilename
                "\"LOCAL_FILE_PATH\" TEXT," + // 7: localFilePath
                "\"DOWNLOADED_SO_FAR\" INTEGER NOT NULL ," + // 8: downloadedSoFar
                "\"TOTAL_SIZE\" INTEGER NOT NULL ," + // 9: totalSize
                "\"WIDTH\" INTEGER NOT NULL ," + // 10: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 11: height
                "\"REASON\" INTEGER NOT NULL ," + // 12: reason
                "\"NETWORK_TYPE\" INTEGER NOT NULL ," + // 13: networkType
                "\"OVER_ROAMING\" INTEGER NOT NULL ," + // 14: overRoaming
                "\"NOTIFICATION\" INTEGER NOT NULL ," + // 15: notification
                "\"TITLE\" TEXT," + // 16: title
                "\"DESCRIPTION\" TEXT," + // 17: description
                "\"MIME_TYPE\" TEXT);"); // 18: mimeType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails with an SQL error; the upgrade path
        // passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_VIDEO_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadVideoModel entity) {
        // Clearing first matters because a null field skips its bind; without the clear, a reused
        // statement would keep the previous entity's value instead of NULL.
        stmt.clearBindings();

        // A null id leaves _id NULL, so an insert lets SQLite assign the key.
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Properties ordinal: id has ordinal 0 and is
            // bound at 1.
            stmt.bindLong(1, id);
        }

        String videoID = entity.getVideoID();
        if (videoID != null) {
            stmt.bindString(2, videoID);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(4, coverUrl);
        }
        // NOT NULL columns are bound unconditionally from primitive getters.
        stmt.bindLong(5, entity.getDownloadID());
        stmt.bindLong(6, entity.getStatus());

        String localFilename = entity.getLocalFilename();
        if (localFilename != null) {
            stmt.bindString(7, localFilename);
        }

        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(8, localFilePath);
        }
        stmt.bindLong(9, entity.getDownloadedSoFar());
        stmt.bindLong(10, entity.getTotalSize());
        stmt.bindLong(11, entity.getWidth());
        stmt.bindLong(12, entity.getHeight());
        stmt.bindLong(13, entity.getReason());
        stmt.bindLong(14, entity.getNetworkType());
        stmt.bindLong(15, entity.getOverRoaming() ? 1L: 0L);
        stmt.bindLong(16, entity.getNotification());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(17, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(18, description);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(19, mimeType);
        }
    }

    /**
     * Same bindings as above, through greenDAO's wrapper of the platform statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadVideoModel entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0; a NULL there gives a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadVideoModel readEntity(Cursor cursor, int offset) {
        // offset lets the entity start at any column of the row. With its columns first, offset is
        // 0 and, for example, overRoaming is read from column 14. Nullable columns are tested with
        // isNull first, since getLong or getString on a NULL column would not give null.
        DownloadVideoModel entity = new DownloadVideoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // coverUrl
            cursor.getLong(offset + 4), // downloadID
            cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // localFilename
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // localFilePath
            cursor.getLong(offset + 8), // downloadedSoFar
            cursor.getLong(offset + 9), // totalSize
            cursor.getInt(offset + 10), // width
            cursor.getInt(offset + 11), // height
            cursor.getInt(offset + 12), // reason
            cursor.getInt(offset + 13), // networkType
            cursor.getShort(offset + 14) != 0, // overRoaming
            cursor.getInt(offset + 15), // notification
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // title
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // description
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // mimeType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadVideoModel entity, int offset) {
        // Fills an existing entity instead of building one, in the same column order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCoverUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloadID(cursor.getLong(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setLocalFilename(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalFilePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDownloadedSoFar(cursor.getLong(offset + 8));
        entity.setTotalSize(cursor.getLong(offset + 9));
        entity.setWidth(cursor.getInt(offset + 10));
        entity.setHeight(cursor.getInt(offset + 11));
        entity.setReason(cursor.getInt(offset + 12));
        entity.setNetworkType(cursor.getInt(offset + 13));
        // Any non-zero value reads as true, matching the 1 that bindValues writes.
        entity.setOverRoaming(cursor.getShort(offset + 14) != 0);
        entity.setNotification(cursor.getInt(offset + 15));
        entity.setTitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDescription(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMimeType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadVideoModel entity, long rowId) {
        // Writes the SQLite row id back, so the entity now has a key and later update or delete
        // calls find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadVideoModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadVideoModel entity) {
        // Assumes a non-null entity. The result is true once an id is set, either by an insert
        // through updateKeyAfterInsert or by a load.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update a loaded entity's row in place by its key.
        return true;
    }

}
