package com.sylatia.redplaid.activities;

import android.os.AsyncTask;
import android.widget.Toast;

// Save the note and show a toast
class SaveNoteTask extends AsyncTask<Void, Void, Void> {

    final RecipeDetailActivity activity;
    final String noteText;

    SaveNoteTask(RecipeDetailActivity activity, String noteText) {
        this.activity = activity;
        this.noteText = noteText;
    }

    /**
     * Runs on a background thread, so the save stays off the UI thread.
     */
    @Override
    protected Void doInBackground(Void... nothing) {
        activity.recipe.setNote(noteText);
        activity.recipe.update();
        return null;
    }

    /**
     * Runs on the main thread only after save() has returned, so the restarted loader sees the
     * stored note.
     */
    @Override
    protected void onPostExecute(Void unused) {
        // Kick off a refresh so the new note will get picked up
        activity.getSupportLoaderManager().restartLoader(0, activity.loaderArgs, activity);
        Toast.makeText(activity, "Note saved.", Toast.LENGTH_SHORT).show();
    }
}
