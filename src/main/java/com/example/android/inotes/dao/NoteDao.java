package com.example.android.inotes.dao;

import androidx.lifecycle.LiveData;

import com.example.android.inotes.entities.Note;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The queries on the `notes` table. The writes and getSpecifiedNote suspend: from Java they take a
 * Continuation and return its result or COROUTINE_SUSPENDED. NoteDao_Impl implements them.
 */
public interface NoteDao {
    Object insertNote(Note note, Continuation<? super Unit> continuation);

    Object deleteNote(Note note, Continuation<? super Unit> continuation);

    Object updateNote(Note note, Continuation<? super Unit> continuation);

    Object deleteSpecifiedNote(int id, Continuation<? super Unit> continuation);

    List<Note> getAllNotes();

    Object getSpecifiedNote(int id, Continuation<? super Note> continuation);

    LiveData<List<Note>> readAllData();

    LiveData<Integer> getCount();
}
