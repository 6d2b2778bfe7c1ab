/*
 * Runs each NoteDao call once against the app's own database and prints each result, awaiting
 * suspending calls with Blocking.await and running getAllNotes on another thread. The hard-coded
 * ids 1, 2 and 4 rely on the database starting empty, so the four inserts take ids 1 to 4 in loop
 * order.
 */
package com.example.android.inotes;

import android.content.Context;

import com.example.android.inotes.dao.NoteDao;
import com.example.android.inotes.database.NoteDatabase;
import com.example.android.inotes.entities.Note;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.example.android.inotes.Blocking.await;
import static com.example.android.inotes.Blocking.awaitValue;
import static com.example.android.inotes.Blocking.observe;

/**
 * The README's example, run under Robolectric as the Android host: mvn -q test -Dtest=NotesExample.
 * It goes through the app's database and prints what each DAO call gave.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesExample {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NoteDao dao = NoteDatabase.getDatabase(context).noteDao();

        for (String title : new String[]{"Groceries", "Ideas", null, "Call Sam"}) {
            Note note = new Note();
            note.setTitle(title);
            note.setNoteText(title == null ? "a note without a title" : "about " + title);
            note.setDateTime("2026-12-16 10:00");
            await((scope, c) -> dao.insertNote(note, c));
            System.out.println("insertNote(" + title + ")");
        }
        // getAllNotes blocks, so Room wants it off the main thread.
        System.out.println("getAllNotes: " + describe(CompletableFuture.supplyAsync(dao::getAllNotes).get()));

        // The fetched note is changed and written back whole, and updateNote is expected to find
        // its row by the note's id, 2.
        Note ideas = await((scope, c) -> dao.getSpecifiedNote(2, c));
        ideas.setNoteText("buy a bigger notebook");
        ideas.setPinned(true);
        await((scope, c) -> dao.updateNote(ideas, c));
        Note updated = await((scope, c) -> dao.getSpecifiedNote(2, c));
        System.out.println("updateNote(2), getSpecifiedNote(2): " + describe(List.of(updated)));

        Note groceries = await((scope, c) -> dao.getSpecifiedNote(1, c));
        await((scope, c) -> dao.deleteNote(groceries, c));
        System.out.println("deleteNote(1)");
        await((scope, c) -> dao.deleteSpecifiedNote(4, c));
        System.out.println("deleteSpecifiedNote(4)");
        System.out.println("getAllNotes: " + describe(CompletableFuture.supplyAsync(dao::getAllNotes).get()));
        // Row 4 is gone by now, so this prints null rather than failing.
        System.out.println("getSpecifiedNote(4): " + await((scope, c) -> dao.getSpecifiedNote(4, c)));
        // awaitValue with a count of 1 takes the first value, here ids 2 and 3 oldest first;
        // getCount then gives 1, since NoteDaoTest expects the untitled note 3 to be left out.
        System.out.println("readAllData: " + describe(awaitValue(observe(dao.readAllData()), 1)));
        System.out.println("getCount: " + awaitValue(observe(dao.getCount()), 1));
    }

    private static String describe(List<Note> notes) {
        StringBuilder text = new StringBuilder("[");
        for (Note note : notes) {
            // A comma goes in only once the builder holds more than the bracket, giving for
            // example [2 Ideas: buy a bigger notebook (pinned), 3 null: a note without a title]; a
            // null title prints as null.
            text.append(text.length() > 1 ? ", " : "").append(note.getId()).append(' ').append(note.getTitle())
                    .append(": ").append(note.getNoteText()).append(note.isPinned() ? " (pinned)" : "");
        }
        return text.append(']').toString();
    }
}
