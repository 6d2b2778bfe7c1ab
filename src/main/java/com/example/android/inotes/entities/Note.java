/*
 * A plain mutable holder for one note, with a getter and setter per field and no checks, so every
 * reference field may be null while id and pinned default to 0 and false.
 */
package com.example.android.inotes.entities;

/**
 * One row of the `notes` table. NoteDao_Impl binds each field to its column and reads it back.
 */
public class Note {
    /**
     * Left at 0, an insert takes the next autoincrement id, as NoteDaoTest expects; any other
     * value names the row to replace, update or delete.
     */
    private int id;
    private String title;
    private String dateTime;
    private String dateCr;
    private String noteText;
    /**
     * Held as bytes to match the BLOB type of the image_path column.
     */
    private byte[] imagePath;
    private String color;
    private byte[] imageByte;
    private String checklist;
    /**
     * A primitive, so it is never null for the NOT NULL pinned column.
     */
    private boolean pinned;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateCr() {
        return dateCr;
    }

    public void setDateCr(String dateCr) {
        this.dateCr = dateCr;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its bytes changes this note;
     * imageByte works the same way.
     */
    public byte[] getImagePath() {
        return imagePath;
    }

    public void setImagePath(byte[] imagePath) {
        this.imagePath = imagePath;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public byte[] getImageByte() {
        return imageByte;
    }

    public void setImageByte(byte[] imageByte) {
        this.imageByte = imageByte;
    }

    public String getChecklist() {
        return checklist;
    }

    public void setChecklist(String checklist) {
        this.checklist = checklist;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
