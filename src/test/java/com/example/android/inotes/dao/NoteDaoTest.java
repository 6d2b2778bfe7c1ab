/*
 * Checks each NoteDao query against a fresh in-memory NoteDatabase per test, so ids restart at 1
 * each time. Writes go through Blocking.await, getAllNotes runs off the main thread, and LiveData
 * queries are read through observe and awaitValue; note() derives every field from the title, so
 * an expected row can be rebuilt with its assigned id and compared field by field.
 */
package com.example.android.inotes.dao;

import androidx.room.Room;

import com.example.android.inotes.database.NoteDatabase;
import com.example.android.inotes.entities.Note;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.example.android.inotes.Blocking.await;
import static com.example.android.inotes.Blocking.awaitValue;
import static com.example.android.inotes.Blocking.observe;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NoteDaoTest {
    private NoteDatabase database;
    private NoteDao dao;

    @Before
    public void openDatabase() {
        // An in-memory database leaves no file behind, and closeDatabase releases it after each
        // test.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NoteDatabase.class).build();
        dao = database.noteDao();
    }

    @After
    public void closeDatabase() {
        database.close();
    }

    /** A note with every field set, each to a value of its own. */
    private static Note note(int id, String title) {
        Note note = new Note();
        note.setId(id);
        note.setTitle(title);
        // Deriving every value from the title lets note(2, "second") rebuild exactly what
        // inserting note(0, "second") stored as row 2.
        note.setDateTime(title + " time");
        note.setDateCr(title + " created");
        note.setNoteText(title + " text");
        note.setImagePath((title + " path").getBytes());
        note.setColor(title + " color");
        // The title's length makes the array differ per note, e.g. {1, 2, 5} for "first".
        note.setImageByte(new byte[]{1, 2, (byte) title.length()});
        note.setChecklist(title + " checklist");
        note.setPinned(true);
        return note;
    }

    /**
     * Arrays go through assertArrayEquals, since assertEquals on arrays compares references, not
     * contents.
     */
    private static void assertSameNote(Note expected, Note actual) {
        assertEquals(expected.getId(), actual.getId());
        assertEquals(expected.getTitle(), actual.getTitle());
        assertEquals(expected.getDateTime(), actual.getDateTime());
        assertEquals(expected.getDateCr(), actual.getDateCr());
        assertEquals(expected.getNoteText(), actual.getNoteText());
        assertArrayEquals(expected.getImagePath(), actual.getImagePath());
        assertEquals(expected.getColor(), actual.getColor());
        assertArrayEquals(expected.getImageByte(), actual.getImageByte());
        assertEquals(expected.getChecklist(), actual.getChecklist());
        assertEquals(expected.isPinned(), actual.isPinned());
    }

    private void insert(Note note) throws Exception {
        await((scope, c) -> dao.insertNote(note, c));
    }

    private Note get(int id) throws Exception {
        return await((scope, c) -> dao.getSpecifiedNote(id, c));
    }

    /** getAllNotes blocks, so it runs off the main thread, as Room requires. */
    private List<Note> all() throws Exception {
        return CompletableFuture.supplyAsync(dao::getAllNotes).get();
    }

    @Test
    public void insertNoteThenGetAllNotesNewestFirst() throws Exception {
        insert(note(0, "first"));
        insert(note(0, "second"));

        List<Note> notes = all();
        assertEquals(2, notes.size());
        // Inserted with id 0 they get ids 1 and 2, and getAllNotes is expected to list the higher
        // id first.
        assertSameNote(note(2, "second"), notes.get(0));
        assertSameNote(note(1, "first"), notes.get(1));
    }

    @Test
    public void updateNote() throws Exception {
        insert(note(0, "old"));
        Note changed = note(1, "changed");
        // Setting pinned to false, unlike note()'s true, shows the update rewrote that column too.
        changed.setPinned(false);

        await((scope, c) -> dao.updateNote(changed, c));

        assertSameNote(changed, get(1));
    }

    @Test
    public void deleteNote() throws Exception {
        insert(note(0, "kept"));
        insert(note(0, "deleted"));

        // A new object equal in values to row 2, not the one inserted, is passed to deleteNote.
        await((scope, c) -> dao.deleteNote(note(2, "deleted"), c));

        List<Note> notes = all();
        assertEquals(1, notes.size());
        assertEquals(1, notes.get(0).getId());
    }

    @Test
    public void deleteSpecifiedNote() throws Exception {
        insert(note(0, "deleted"));
        insert(note(0, "kept"));

        await((scope, c) -> dao.deleteSpecifiedNote(1, c));

        List<Note> notes = all();
        assertEquals(1, notes.size());
        assertEquals(2, notes.get(0).getId());
    }

    @Test
    public void getSpecifiedNoteGivesThatNoteOrNull() throws Exception {
        insert(note(0, "first"));
        insert(note(0, "second"));

        assertSameNote(note(1, "first"), get(1));
        // Id 3 was never inserted, so the lookup is expected to give null, not throw.
        assertNull(get(3));
    }

    @Test
    public void readAllDataOldestFirstAndAgainAfterAWrite() throws Exception {
        insert(note(0, "first"));
        insert(note(0, "second"));
        // Observing after the inserts makes the first value hold both notes; the third insert must
        // then trigger a second value, oldest id first.
        List<List<Note>> values = observe(dao.readAllData());

        List<Note> notes = awaitValue(values, 1);
        assertEquals(2, notes.size());
        assertSameNote(note(1, "first"), notes.get(0));
        assertSameNote(note(2, "second"), notes.get(1));

        insert(note(0, "third"));
        notes = awaitValue(values, 2);
        assertEquals(3, notes.size());
        assertSameNote(note(3, "third"), notes.get(2));
    }

    @Test
    public void getCountLeavesOutUntitledNotes() throws Exception {
        insert(note(0, "titled"));
        Note untitled = note(0, "untitled");
        // With a null title this row should be left out of the count, so the first value is 1
        // although two rows exist.
        untitled.setTitle(null);
        insert(untitled);
        List<Integer> values = observe(dao.getCount());

        assertEquals(Integer.valueOf(1), awaitValue(values, 1));

        insert(note(0, "another"));
        assertEquals(Integer.valueOf(2), awaitValue(values, 2));
    }

    @Test
    public void insertNoteGivesIdZeroTheNextIdAndReplacesAnExistingId() throws Exception {
        insert(note(0, "first"));
        insert(note(0, "second"));
        // Only id and title are set, so the other fields are null and pinned false; reading it
        // back equal shows the insert replaced the whole of row 1 rather than merging.
        Note replacement = new Note();
        replacement.setId(1);
        replacement.setTitle("replacement");

        insert(replacement);

        List<Note> notes = all();
        assertEquals(2, notes.size());
        // Still two rows, and id 1 sorts last in getAllNotes' newest-first order.
        assertSameNote(replacement, notes.get(1));
        insert(note(0, "third"));
        // The next insert gets 3, so replacing row 1 did not change the next id.
        assertEquals(3, all().get(0).getId());
    }

    @Test
    public void writesToAMissingIdChangeNothing() throws Exception {
        insert(note(0, "only"));

        // Id 7 doesn't exist; each write is expected to finish without error and leave row 1 as it
        // was.
        await((scope, c) -> dao.updateNote(note(7, "other"), c));
        await((scope, c) -> dao.deleteNote(note(7, "other"), c));
        await((scope, c) -> dao.deleteSpecifiedNote(7, c));

        List<Note> notes = all();
        assertEquals(1, notes.size());
        assertSameNote(note(1, "only"), notes.get(0));
    }
}
