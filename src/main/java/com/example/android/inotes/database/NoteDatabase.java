package com.example.android.inotes.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.example.android.inotes.dao.NoteDao;

/**
 * The notes database. Room builds it from NoteDatabase_Impl, which creates the `notes` table.
 */
public abstract class NoteDatabase extends RoomDatabase {
    private static NoteDatabase noteDatabase;

    /**
     * Builds the database file on the application context the first time, and returns that same
     * instance after.
     */
    public static synchronized NoteDatabase getDatabase(Context context) {
        if (noteDatabase == null) {
            noteDatabase = Room.databaseBuilder(context.getApplicationContext(), NoteDatabase.class, "notes_db").build();
        }
        return noteDatabase;
    }

    public abstract NoteDao noteDao();
}
