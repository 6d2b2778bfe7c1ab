/*
 * Stores and reads Note rows in the SQLite `notes` table through a Room database. The constructor
 * builds four reusable statements: insert-or-replace, delete by a Note's id, update by id, and
 * delete by a raw id. The write methods run these through CoroutinesRoom.execute, each inside its
 * own transaction. The read methods share one cursor-to-Note mapping. getAllNotes runs on the
 * calling thread, getSpecifiedNote runs through coroutine dispatch with a cancellation signal, and
 * readAllData and getCount return LiveData that re-query whenever the invalidation tracker reports
 * a write to `notes`.
 */
package com.example.android.inotes.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.android.inotes.entities.Note;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every statement object is created once in the constructor and reused by every call, so each one
 * stays tied to the single database passed in.
 */
public final class NoteDao_Impl implements NoteDao {
    /**
     * Database that all adapters and queries are bound to; it also supplies the transactions and
     * the invalidation tracker used by the LiveData reads.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<Note> __deletionAdapterOfNote;
    private final EntityInsertionAdapter<Note> __insertionAdapterOfNote;
    private final EntityDeletionOrUpdateAdapter<Note> __updateAdapterOfNote;
    /**
     * Shared statement for deleteSpecifiedNote; acquire and release lend out one compiled
     * statement, so repeated deletes don't recompile the SQL.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSpecifiedNote;

    public NoteDao_Impl(RoomDatabase database) {
        this.__db = database;
        // `nullif(?, 0)` turns an id of 0 into NULL so SQLite assigns a new rowid, while a nonzero
        // id under INSERT OR REPLACE overwrites the row with that id. E.g. a new Note with id 0
        // gets the next rowid, and saving a Note with id 7 replaces row 7.
        this.__insertionAdapterOfNote = new EntityInsertionAdapter<Note>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `notes` (`id`,`title`,`date_time`,`date_t`,`note_text`,`image_path`,`color`,`imageByte`,`checklist`,`pinned`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Note value) {
                // Slot numbers must follow the column list in createQuery; reordering one without
                // the other writes values into the wrong columns.
                statement.bindLong(1, value.getId());
                // Each reference-typed field is bound as SQL NULL explicitly when absent, rather
                // than being passed to bindString or bindBlob.
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getDateTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDateTime());
                }
                if (value.getDateCr() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDateCr());
                }
                if (value.getNoteText() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getNoteText());
                }
                if (value.getImagePath() == null) {
                    statement.bindNull(6);
                } else {
                    // image_path is written as a blob, matching the getBlob call that reads it
                    // back in the query methods.
                    statement.bindBlob(6, value.getImagePath());
                }
                if (value.getColor() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getColor());
                }
                if (value.getImageByte() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindBlob(8, value.getImageByte());
                }
                if (value.getChecklist() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getChecklist());
                }
                // The boolean is stored as 1 or 0, and the readers treat any nonzero value as
                // pinned.
                statement.bindLong(10, value.isPinned() ? 1L : 0L);
            }
        };
        // Matches only on id, so the other fields of the passed Note have no effect on which row
        // is removed.
        this.__deletionAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `notes` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Note value) {
                statement.bindLong(1, value.getId());
            }
        };
        // The id is bound twice: slot 1 sets the id column and slot 11 selects the row in WHERE,
        // so the row keeps its id. UPDATE OR ABORT makes a constraint conflict abort the statement
        // instead of replacing another row.
        this.__updateAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `notes` SET `id` = ?,`title` = ?,`date_time` = ?,`date_t` = ?,`note_text` = ?,`image_path` = ?,`color` = ?,`imageByte` = ?,`checklist` = ?,`pinned` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Note value) {
                statement.bindLong(1, value.getId());
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getDateTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDateTime());
                }
                if (value.getDateCr() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDateCr());
                }
                if (value.getNoteText() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getNoteText());
                }
                if (value.getImagePath() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindBlob(6, value.getImagePath());
                }
                if (value.getColor() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getColor());
                }
                if (value.getImageByte() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindBlob(8, value.getImageByte());
                }
                if (value.getChecklist() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getChecklist());
                }
                statement.bindLong(10, value.isPinned() ? 1L : 0L);
                // WHERE id slot; if no row has this id, nothing changes and no error is raised.
                statement.bindLong(11, value.getId());
            }
        };
        // Deletes by a bare id, so callers don't need a full Note object.
        this.__preparedStmtOfDeleteSpecifiedNote = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM notes WHERE id =?";
            }
        };
    }

    /**
     * Runs the insert through CoroutinesRoom.execute with the in-transaction flag set, and returns
     * whatever that call hands back to the coroutine machinery.
     */
    @Override
    public Object insertNote(final Note note, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful must come after the insert and before endTransaction.
                // If the insert throws, the finally block still ends the transaction without it,
                // so the write rolls back.
                NoteDao_Impl.this.__db.beginTransaction();
                try {
                    NoteDao_Impl.this.__insertionAdapterOfNote.insert(note);
                    NoteDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NoteDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteNote(final Note note, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                NoteDao_Impl.this.__db.beginTransaction();
                try {
                    // handle issues the DELETE for this note's id; an id with no matching row
                    // deletes nothing.
                    NoteDao_Impl.this.__deletionAdapterOfNote.handle(note);
                    NoteDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NoteDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateNote(final Note note, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                NoteDao_Impl.this.__db.beginTransaction();
                try {
                    // Same order as in insertNote: the update commits only if handle returns
                    // normally.
                    NoteDao_Impl.this.__updateAdapterOfNote.handle(note);
                    NoteDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NoteDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteSpecifiedNote(final int id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired and bound before the transaction begins. It is
                // released in finally, after endTransaction, so it goes back to the pool even when
                // the delete throws.
                SupportSQLiteStatement statement = NoteDao_Impl.this.__preparedStmtOfDeleteSpecifiedNote.acquire();
                statement.bindLong(1, id);
                NoteDao_Impl.this.__db.beginTransaction();
                try {
                    // The affected-row count is discarded; an id with no row gives 0 and the
                    // transaction still commits.
                    statement.executeUpdateDelete();
                    NoteDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NoteDao_Impl.this.__db.endTransaction();
                    NoteDao_Impl.this.__preparedStmtOfDeleteSpecifiedNote.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Blocking read that returns all notes with the highest id first; unlike the other reads, it
     * runs entirely on the caller's thread.
     */
    @Override
    public List<Note> getAllNotes() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * From notes Order By id DESC", 0);
        // Fails fast if called from within a suspending transaction, where a blocking query is not
        // allowed.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Indices are looked up by name once per cursor, so the mapping doesn't depend on the
            // column order of `SELECT *`. getColumnIndexOrThrow throws if any named column is
            // missing.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int dateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_time");
            int dateCrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_t");
            int noteTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note_text");
            int imagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_path");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int imageByteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageByte");
            int checklistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checklist");
            int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
            // The list is sized from the row count up front; an empty table yields an empty list,
            // not null.
            List<Note> notes = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Note note = new Note();
                // id and pinned are read without an isNull check, unlike the reference-typed
                // fields below.
                note.setId(cursor.getInt(idIndex));
                note.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                note.setDateTime(cursor.isNull(dateTimeIndex) ? null : cursor.getString(dateTimeIndex));
                note.setDateCr(cursor.isNull(dateCrIndex) ? null : cursor.getString(dateCrIndex));
                note.setNoteText(cursor.isNull(noteTextIndex) ? null : cursor.getString(noteTextIndex));
                note.setImagePath(cursor.isNull(imagePathIndex) ? null : cursor.getBlob(imagePathIndex));
                note.setColor(cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex));
                note.setImageByte(cursor.isNull(imageByteIndex) ? null : cursor.getBlob(imageByteIndex));
                note.setChecklist(cursor.isNull(checklistIndex) ? null : cursor.getString(checklistIndex));
                // Any nonzero stored value maps to true, matching the 1 or 0 written by the
                // adapters.
                note.setPinned(cursor.getInt(pinnedIndex) != 0);
                notes.add(note);
            }
            return notes;
        } finally {
            // The cursor is closed before query.release, so the pooled query object is returned
            // only after its results are finished.
            cursor.close();
            query.release();
        }
    }

    /**
     * Resolves to the note with this id, or null when no row matches. The `false` flag skips a
     * transaction, and the cancellation signal lets a cancelled coroutine abort the running query.
     */
    @Override
    public Object getSpecifiedNote(final int id, Continuation<? super Note> continuation) {
        // The query is built and bound on the caller's thread, then executed inside the callable.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * From notes WHERE id =?", 1);
        query.bindLong(1, id);
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<Note>() {
            @Override
            public Note call() throws Exception {
                Note note;
                Cursor cursor = DBUtil.query(NoteDao_Impl.this.__db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int dateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_time");
                    int dateCrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_t");
                    int noteTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note_text");
                    int imagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_path");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int imageByteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageByte");
                    int checklistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checklist");
                    int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                    // moveToFirst returns false on an empty result, which leaves note null; only
                    // the first row is mapped, and any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        note = new Note();
                        note.setId(cursor.getInt(idIndex));
                        note.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                        note.setDateTime(cursor.isNull(dateTimeIndex) ? null : cursor.getString(dateTimeIndex));
                        note.setDateCr(cursor.isNull(dateCrIndex) ? null : cursor.getString(dateCrIndex));
                        note.setNoteText(cursor.isNull(noteTextIndex) ? null : cursor.getString(noteTextIndex));
                        note.setImagePath(cursor.isNull(imagePathIndex) ? null : cursor.getBlob(imagePathIndex));
                        note.setColor(cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex));
                        note.setImageByte(cursor.isNull(imageByteIndex) ? null : cursor.getBlob(imageByteIndex));
                        note.setChecklist(cursor.isNull(checklistIndex) ? null : cursor.getString(checklistIndex));
                        note.setPinned(cursor.getInt(pinnedIndex) != 0);
                    } else {
                        note = null;
                    }
                    return note;
                } finally {
                    cursor.close();
                    // The query is released after one run, so this callable can only be executed
                    // once.
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns LiveData holding all notes in ascending id order. The query runs again whenever the
     * invalidation tracker sees a write to `notes`, so each insert, update or delete above
     * produces a fresh list.
     */
    @Override
    public LiveData<List<Note>> readAllData() {
        // Unlike getSpecifiedNote, this query is kept across repeated call() runs and released
        // only in finalize, because the LiveData may run it many times.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notes ORDER BY id ASC", 0);
        // The `false` argument means each re-query is not wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"notes"}, false, new Callable<List<Note>>() {
            @Override
            public List<Note> call() throws Exception {
                Cursor cursor = DBUtil.query(NoteDao_Impl.this.__db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int dateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_time");
                    int dateCrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_t");
                    int noteTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note_text");
                    int imagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_path");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int imageByteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageByte");
                    int checklistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checklist");
                    int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                    List<Note> notes = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Note note = new Note();
                        note.setId(cursor.getInt(idIndex));
                        note.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                        note.setDateTime(cursor.isNull(dateTimeIndex) ? null : cursor.getString(dateTimeIndex));
                        note.setDateCr(cursor.isNull(dateCrIndex) ? null : cursor.getString(dateCrIndex));
                        note.setNoteText(cursor.isNull(noteTextIndex) ? null : cursor.getString(noteTextIndex));
                        note.setImagePath(cursor.isNull(imagePathIndex) ? null : cursor.getBlob(imagePathIndex));
                        note.setColor(cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex));
                        note.setImageByte(cursor.isNull(imageByteIndex) ? null : cursor.getBlob(imageByteIndex));
                        note.setChecklist(cursor.isNull(checklistIndex) ? null : cursor.getString(checklistIndex));
                        note.setPinned(cursor.getInt(pinnedIndex) != 0);
                        notes.add(note);
                    }
                    return notes;
                } finally {
                    // Only the cursor is closed here; releasing the query would break the next
                    // re-run.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is returned only when this callable is garbage-collected.
                query.release();
            }
        });
    }

    /**
     * COUNT(title) counts only rows whose title is non-null. E.g. 5 rows, 2 of them with a NULL
     * title, give 3.
     */
    @Override
    public LiveData<Integer> getCount() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(title) FROM notes ", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"notes"}, false, new Callable<Integer>() {
            // Releases the query only when the callable is garbage-collected, since call() may run
            // again after every change to `notes`.
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public Integer call() throws Exception {
                Cursor cursor = DBUtil.query(NoteDao_Impl.this.__db, query, false, null);
                try {
                    Integer count = null;
                    // An aggregate without GROUP BY returns exactly one row, so count is normally
                    // set. The null path covers a cursor with no row or a NULL value.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        count = cursor.getInt(0);
                    }
                    return count;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Returns an empty list, so Room uses no type converters for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
