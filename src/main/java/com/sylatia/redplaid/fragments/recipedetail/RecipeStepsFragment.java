/*
 * Lists a recipe's numbered steps, then any extra step text, then the tips, then each sub-recipe
 * as a heading row followed by its own numbered steps. In pager mode, set only through
 * newInstance, the list gets a blank spacer header of fixed height, a footer that shows the note
 * and an item click listener. Otherwise it gets a text header titled for steps. The host activity
 * must implement NoteCallback. updateViews reuses the list's adapter after unwrapping the header
 * wrapper, clears it and refills it.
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
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.RecipeInstruction;
import com.sylatia.redplaid.greendao.RecipeTip;
import com.sylatia.redplaid.greendao.SubRecipeLink;

import java.util.List;

public class RecipeStepsFragment extends RecipeBaseFragment {
    /**
     * Set only in pager mode. Whether it is null decides if updateViews draws the note.
     */
    private TextView notesView;
    private ListView listView;
    private StepsAdapter adapter;
    private boolean inPager;

    public static RecipeStepsFragment newInstance() {
        RecipeStepsFragment fragment = new RecipeStepsFragment();
        Bundle args = new Bundle();
        args.putBoolean("inPager", true);
        fragment.setArguments(args);
        return fragment;
    }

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, inPager stays false.
            inPager = getArguments().getBoolean("inPager", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.recipe_steps, container, false);
        final View headerView;
        if (inPager) {
            headerView = new View(getActivity());
            headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.recipe_detail_steps_header_height)));

            // The footer reuses a headed-item layout with its title hidden, so only its text view
            // is used to show the note.
            View footer = inflater.inflate(R.layout.step_list_headed_item, listView, false);
            footer.findViewById(R.id.title).setVisibility(View.GONE);
            notesView = (TextView) footer.findViewById(R.id.text);
            // The single-argument addFooterView makes the footer selectable, so taps on it can
            // reach the item click listener set next.
            listView.addFooterView(footer);
            listView.setOnItemClickListener(new StepsItemClickListener(this));
        } else {
            TextView textHeader = (TextView) inflater.inflate(R.layout.recipe_detail_red_list_header, listView, false);
            int basePadding = getResources().getDimensionPixelSize(R.dimen.recipe_detail_list_padding);
            int sidePadding = basePadding + getResources().getDimensionPixelSize(R.dimen.recipe_detail_list_inner_padding);
            textHeader.setPadding(sidePadding, basePadding, sidePadding, basePadding);
            textHeader.setText(R.string.recipe_detail_steps);
            headerView = textHeader;
        }

        // The header cannot be selected, and it is added before updateViews sets the adapter.
        listView.addHeaderView(headerView, null, false);
        // setRecipe skips updateViews while there is no view, so a recipe set earlier is drawn
        // here.
        if (recipe != null) {
            updateViews();
        }
        return listView;
    }


    @Override
    protected void updateViews() {
        ListAdapter listAdapter = listView.getAdapter();
        // Because a header exists, getAdapter returns a HeaderViewListAdapter, and the
        // StepsAdapter sits inside it. On the first call the adapter is null and one is created.
        if (listAdapter instanceof HeaderViewListAdapter) {
            adapter = (StepsAdapter) ((HeaderViewListAdapter)listAdapter).getWrappedAdapter();
        } else {
            adapter = (StepsAdapter) listAdapter;
        }
        if (adapter == null) {
            adapter = new StepsAdapter(getActivity());
            listView.setAdapter(adapter);
        }
        // Clearing stops repeated refreshes from stacking rows.
        adapter.clear();
        if (notesView != null) {
            String myNotes = getString(R.string.recipe_detail_my_notes);
            SpannableString spannable;
            // Same label formatting as RecipeNotesFragment: an empty note shows blue placeholder
            // text, and the label is bold.
            if (TextUtils.isEmpty(recipe.getNote())) {
                String displayText = String.format("%s %s", myNotes, getString(R.string.recipe_detail_no_note_text));
                spannable = new SpannableString(displayText);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), myNotes.length() + 1, displayText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                String displayText = String.format("%s %s", myNotes, recipe.getNote());
                spannable = new SpannableString(displayText);
            }
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, myNotes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            notesView.setText(spannable);
            // The stored text-size preference is applied again on every refresh.
            notesView.setTextSize(Prefs.getRecipeTextSize(getActivity()));
        }

        List<RecipeInstruction> steps = recipe.getInstructions();
        for (int i = 0; i < steps.size(); i++) {
            // Numbers start at 1. Three steps are shown as 1, 2 and 3, and each sub-recipe's steps
            // restart at 1.
            adapter.add(new StepItem(steps.get(i), i+1));
        }
        String r = recipe.getAdditionalStepText();
        // The extra text becomes one unnumbered row and is skipped when null or empty.
        if (!TextUtils.isEmpty(r)) {
            adapter.add(new StepItem(r));
        }

        List<RecipeTip> tips = recipe.getTips();
        for (RecipeTip tip: tips) {
            adapter.add(new StepItem(tip));
        }

        List<SubRecipeLink> subRecipes = recipe.getSubRecipeLinks();
        for (SubRecipeLink link: subRecipes) {
            // Null links and links without a sub-recipe add no rows.
            if (link != null) {
                Recipe subRecipe = link.getSubRecipe();
                if (subRecipe != null) {
                    adapter.add(new StepItem(subRecipe));
                    List<RecipeInstruction> instructions = subRecipe.getInstructions();
                    for (int i = 0; i < instructions.size(); i++) {
                        adapter.add(new StepItem(instructions.get(i), i+1));
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
    }
}
