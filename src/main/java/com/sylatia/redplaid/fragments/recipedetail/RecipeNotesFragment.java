/*
 * Shows a recipe's note as one clickable line of text, led by a bold label; clicks go to a
 * NotesClickListener built with this fragment. The host activity must implement NoteCallback.
 * onCreateView does not draw the recipe, so the text appears only when setRecipe runs after the
 * view exists.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylatia.redplaid.R;

public class RecipeNotesFragment extends RecipeBaseFragment {
    private TextView notesView;

    NoteCallback callback;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        notesView = (TextView) inflater.inflate(R.layout.recipe_detail_note, container, false);
        notesView.setOnClickListener(new NotesClickListener(this));
        return notesView;
    }

    @Override
    protected void updateViews() {
        String myNotes = getString(R.string.recipe_detail_my_notes);
        SpannableString spannable;
        // A null or empty note shows placeholder text in blue instead.
        if (TextUtils.isEmpty(recipe.getNote())) {
            String displayText = String.format("%s %s", myNotes, getString(R.string.recipe_detail_no_note_text));
            spannable = new SpannableString(displayText);
            // The colour starts one character past the label to skip the space that joins the two
            // parts. For example, a 9-character label colours from index 10 to the end.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), myNotes.length() + 1, displayText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String displayText = String.format("%s %s", myNotes, recipe.getNote());
            spannable = new SpannableString(displayText);
        }
        // Only the label is bold, in both branches.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, myNotes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        notesView.setText(spannable);
    }
}
