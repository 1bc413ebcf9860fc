/*
 * Edits a recipe's note. On large tablets it shows as an untitled dialog; elsewhere it is shown
 * embedded rather than as a dialog, with a standard theme. The starting text comes from the
 * "notes" argument. On dismiss, the current text goes to the host's onNotesChanged unless
 * saveOnDismiss is false. The cancel and done buttons get listeners built with this fragment.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sylatia.redplaid.R;

public class RecipeNotesDetailFragment extends DialogFragment {

    NoteCallback callback;

    EditText noteText;
    /**
     * Package-visible flag read by onDismiss. It defaults to true, so text is reported unless
     * something clears the flag.
     */
    boolean saveOnDismiss = true;
    public static RecipeNotesDetailFragment newInstance(String text) {
        RecipeNotesDetailFragment fragment = new RecipeNotesDetailFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("notes", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.callback = (NoteCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement NoteCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.large_tablet)) {
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        } else {
            // With showsDialog turned off, the fragment's view is placed in its container like an
            // ordinary fragment.
            setShowsDialog(false);
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BaseTheme_Standard);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.note_detail, container, false);

        view.findViewById(R.id.cancel).setOnClickListener(new NotesCancelListener(this));
        view.findViewById(R.id.done).setOnClickListener(new NotesSaveListener(this));
        noteText = (EditText)view.findViewById(R.id.note_text);

        if (getArguments() != null) {
            // A null argument string leaves the field empty.
            noteText.setText(getArguments().getString("notes"));
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (saveOnDismiss) {
            // Reads noteText, so it depends on onCreateView having run.
            callback.onNotesChanged(noteText.getText().toString());
        }
        super.onDismiss(dialog);
    }

    public void setNoteText(String notes) {
        // Works only after onCreateView has assigned noteText.
        this.noteText.setText(notes);
    }

    public String getNoteText() {
        return noteText.getText().toString();
    }

}
