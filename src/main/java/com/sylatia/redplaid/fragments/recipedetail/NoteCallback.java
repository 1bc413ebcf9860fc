/*
 * Methods a host activity implements to receive note changes, edit requests and closes.
 */
package com.sylatia.redplaid.fragments.recipedetail;

public interface NoteCallback {
    void onNotesChanged(String text);
    void onNotesEdit();
    void onNotesClosed();
}
