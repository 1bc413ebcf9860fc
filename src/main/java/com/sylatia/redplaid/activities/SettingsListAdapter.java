/*
 * Backs the settings list with three kinds of rows. Position 0 is a text-size spinner, position 1
 * is the chapter heading, and each position from 2 on shows one chapter from the list given to
 * setChapters. Each row is built fresh in getView without reusing convertView. The spinner gets
 * listeners that save the chosen size and log analytics, and each chapter row gets a
 * ChapterClickListener that toggles and saves it. Until setChapters is called the adapter reports
 * no rows.
 */
package com.sylatia.redplaid.activities;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.Chapter;

import java.util.List;

class SettingsListAdapter extends BaseAdapter {

    /**
     * Row type constants double as the positions of the first rows, 0, 1 and 2, and every later
     * row is also of chapter type.
     */
    private static int TYPE_TEXT_SIZE = 0;
    private static int TYPE_CHAPTER_HEADING = TYPE_TEXT_SIZE + 1;
    private static int TYPE_CHAPTER = TYPE_CHAPTER_HEADING + 1;

    /**
     * Holds Chapter objects; stays null until setChapters.
     */
    List chapters;
    LayoutInflater inflater;
    Context context;

    public SettingsListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        this.context = inflater.getContext();
    }

    @Override
    public int getCount() {
        // Two fixed rows plus one per chapter: with 4 chapters, 3 - 1 + 4 = 6 rows.
        return chapters != null ? (getViewTypeCount() - 1 + chapters.size()) : 0;
    }

    public void setChapters(List chapters) {
        this.chapters = chapters;
        // notifyDataSetChanged makes the list ask again for the count and rows.
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Maps a position to a chapter index by taking away the two fixed rows, so position 2 is
        // chapter 0 and position 5 is chapter 3. getView calls this only for chapter rows.
        return position > (getViewTypeCount() - 1 + chapters.size()) || chapters == null ? null : chapters.get(position - getViewTypeCount() + 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        // The position alone decides the row type, and each row is inflated again on every call.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_TEXT_SIZE) {
            rowView = inflater.inflate(R.layout.settings_text_size, parent, false);
            Spinner spinner = (Spinner) rowView.findViewById(R.id.settings_text_size_sp);
            ArrayAdapter<CharSequence> textSizeAdapter = ArrayAdapter.createFromResource(parent.getContext(),
                            R.array.settings_text_sizes, android.R.layout.simple_spinner_item);
            textSizeAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(textSizeAdapter);
            // Preselects the entry whose stored value equals the saved text size.
            spinner.setSelection(findTextSizeIndex(parent, Prefs.getRecipeTextSize(context)));
            spinner.setOnTouchListener(new TextSizeTouchListener(this));
            spinner.setOnKeyListener(new TextSizeKeyListener(this));
            spinner.setOnItemSelectedListener(new TextSizeSelectedListener(this, parent));
        } else if (viewType == TYPE_CHAPTER_HEADING) {
            rowView = new TextView(parent.getContext());
            TextView header = (TextView) rowView;
            header.setText(R.string.settings_chapter_heading);
            header.setTextColor(Color.DKGRAY);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else if (viewType == TYPE_CHAPTER) {
            rowView = inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            CheckedTextView checkedView = (CheckedTextView) rowView.findViewById(android.R.id.text1);
            Chapter chapter = (Chapter) getItem(position);
            checkedView.setText(chapter.getTitle());
            // A chapter row starts checked when the chapter is not purchased.
            checkedView.setChecked(!chapter.isPurchased());
            rowView.setOnClickListener(new ChapterClickListener(this, checkedView, chapter));
        }
        return rowView;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of TYPE_ constants, because getCount and getItem use it to count
        // the two fixed rows.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are their own types; any position from 2 up is a chapter row.
        return position >= TYPE_CHAPTER ? TYPE_CHAPTER : position;
    }

    private int findTextSizeIndex(ViewGroup parent, float preferredTextSize) {
        // Each int is widened to float for the comparison, so a saved size of 14.0 matches the
        // entry 14, while 14.5 matches none.
        int[] textSizes = parent.getResources().getIntArray(R.array.settings_text_sizes_values);
        for (int x = 0; x < textSizes.length; x++) {
            if (textSizes[x] == preferredTextSize) {
                return x;
            }
        }
        // If we can't find the preferred text size, use the second entry
        return 1;
    }
}
