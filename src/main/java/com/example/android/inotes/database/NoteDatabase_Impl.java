package com.example.android.inotes.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.example.android.inotes.dao.NoteDao;
import com.example.android.inotes.dao.NoteDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The implementation Room.databaseBuilder finds for NoteDatabase. It creates the `notes` table
 * with the columns NoteDao_Impl reads and writes, and hands out one NoteDao_Impl.
 */
public final class NoteDatabase_Impl extends NoteDatabase {
    private volatile NoteDao _noteDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper creates the table in a new file and records the identity hash (the MD5 of
        // the create statement), which it checks each time the file is opened again.
        RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `date_time` TEXT, `date_t` TEXT, `note_text` TEXT, `image_path` BLOB, `color` TEXT, `imageByte` BLOB, `checklist` TEXT, `pinned` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `notes`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                NoteDatabase_Impl.this.mDatabase = db;
                // Installs the triggers that tell readAllData and getCount of each write.
                NoteDatabase_Impl.this.internalInitInvalidationTracker(db);
            }
        }, "ac7ebe50f72454444672efaa0700832b");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openCallback)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "notes");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `notes`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> typeConverters = new HashMap<>();
        typeConverters.put(NoteDao.class, NoteDao_Impl.getRequiredConverters());
        return typeConverters;
    }

    @Override
    public NoteDao noteDao() {
        if (this._noteDao != null) {
            return this._noteDao;
        }
        synchronized (this) {
            if (this._noteDao == null) {
                this._noteDao = new NoteDao_Impl(this);
            }
            return this._noteDao;
        }
    }
}
