/*
 * Shows one shopping list's ingredients in an ExpandableListView, with one group per shopping
 * category ordered by name and each group's items sorted by name. The list id reaches
 * ShoppingListItemsLoader through buildLoaderArgs. Each load rebuilds the groups, then either
 * re-expands the saved groups or expands them all. Checked children are kept per group in
 * checkedItems, which feeds both the adapter in selection mode and removeCheckedIngredients. The
 * list id, selected count, checked items and expanded groups survive recreation, and the loaded
 * ingredients are saved by a task on pause.
 */
package com.sylatia.redplaid.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.Ingredient;
import com.sylatia.redplaid.greendao.ShoppingIngredient;
import com.sylatia.redplaid.greendao.ShoppingListCategory;
import com.sylatia.redplaid.loaders.ShoppingListItemsLoader;
import com.sylatia.redplaid.utils.ActionModeCallback;
import com.sylatia.redplaid.utils.ParcelableSparseBooleanArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ShoppingListIngredientsFragment extends SherlockFragment implements
        LoaderManager.LoaderCallbacks<List<ShoppingIngredient>> {

    private View rootView;
    ExpandableListView listView;
    IngredientListAdapter adapter;
    /**
     * Static, so every instance shares it. It is true after a restore from saved state, which
     * makes the next display re-expand the saved groups instead of expanding all of them.
     */
    private static boolean restoringState = false;

    /**
     * Set to 1 when there is no saved state.
     */
    long listId;
    /**
     * The latest loaded data. It is null until the first load finishes, and onPause checks it
     * before saving.
     */
    List ingredients;
    ActionModeCallback actionModeHelper;

    /**
     * A non-zero count after a restore makes onActivityCreated restart selection mode.
     */
    int selectedCount;
    /**
     * Maps a group position to a ParcelableSparseBooleanArray of checked child positions. The raw
     * type forces casts wherever values are read.
     */
    SparseArray checkedItems;
    /**
     * Keyed by group position; true marks an expanded group.
     */
    ParcelableSparseBooleanArray expandedGroups;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            listId = savedInstanceState.getLong("listDbId");
            selectedCount = savedInstanceState.getInt("actionModeSelectedCount");
            checkedItems = savedInstanceState.getSparseParcelableArray("checkedItems");
            expandedGroups = savedInstanceState.getParcelable("expandedGroups");
            restoringState = true;
        } else {
            // A fresh start means list 1, nothing checked or expanded, and a next load that
            // expands every group.
            listId = 1L;
            checkedItems = new SparseArray();
            expandedGroups = new ParcelableSparseBooleanArray();
            restoringState = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.shopping_list_ingredients_fragment, container, false);
        listView = (ExpandableListView) rootView.findViewById(R.id.ingredient_list);
        TextView action = (TextView) rootView.findViewById(R.id.no_data_text);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_list_action);
        Spannable spannable = new SpannableString(getString(R.string.shopping_no_data));
        // The ImageSpan replaces the single character at index 5 of the no-data string with the
        // icon bitmap. The string needs at least 6 characters, or setSpan throws.
        spannable.setSpan(new ImageSpan(getActivity(), bitmap), 5, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        action.setText(spannable, TextView.BufferType.SPANNABLE);
        // The text view is shown in place of the list while the adapter has no groups.
        listView.setEmptyView(action);

        listView.setSaveEnabled(true);

        listView.setOnChildClickListener(new IngredientChildClickListener(this));
        listView.setOnItemLongClickListener(new IngredientItemLongClickListener(this));
        listView.setOnGroupExpandListener(new IngredientGroupExpandListener(this));
        listView.setOnGroupCollapseListener(new IngredientGroupCollapseListener(this));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reuses an adapter the list already holds.
        adapter = (IngredientListAdapter) listView.getExpandableListAdapter();
        if (adapter == null) {
            adapter = new IngredientListAdapter(getActivity());
            listView.setAdapter(adapter);
        }

        // After recreation, initLoader reuses loader 0 with its data.
        getLoaderManager().initLoader(0, buildLoaderArgs(), this);

        // The helper must exist before startSelectionMode runs, because that method hands it to
        // startActionMode.
        actionModeHelper = new ActionModeCallback(
                R.string.cab_ingredients_title,
                R.string.cab_ingredients_subtitle,
                R.string.cab_ingredients_subtitle_plural,
                false,
                new IngredientSelectionCallback(this));

        // Resumes a restored selection. Example: with 2 items checked before rotation, the count
        // is 2, action mode restarts, and updateSelection receives 2.
        if (selectedCount != 0) {
            startSelectionMode();
            actionModeHelper.updateSelection(getActivity(), selectedCount);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Skips saving when nothing has loaded yet or the list is empty.
        if (ingredients != null && !ingredients.isEmpty()) {
            new SaveIngredientsTask(this).execute();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("listDbId", listId);
        outState.putInt("actionModeSelectedCount", selectedCount);
        outState.putSparseParcelableArray("checkedItems", checkedItems);
        outState.putParcelable("expandedGroups", expandedGroups);
    }

    final void startSelectionMode() {
        // The adapter receives the shared checkedItems before the action mode starts.
        adapter.setCheckedStates(checkedItems);
        getSherlockActivity().startActionMode(actionModeHelper);
    }

    final void removeCheckedIngredients() {
        List<ShoppingIngredient> checkedIngredients = new ArrayList<ShoppingIngredient>();
        // Example: checkedItems {0: {1: true, 3: false}, 2: {0: true}} collects child 1 of group 0
        // and child 0 of group 2.
        for(int i = 0; i < checkedItems.size(); i++) {
            int groupPosition = checkedItems.keyAt(i);
            ParcelableSparseBooleanArray checkedChildren = (ParcelableSparseBooleanArray) checkedItems.valueAt(i);
            if (checkedChildren != null) {
                SparseBooleanArray checkedArray = checkedChildren.getCheckedPositions();
                for (int j = 0; j < checkedArray.size(); j++) {
                    if (checkedArray.valueAt(j)) {
                        int childPosition = checkedArray.keyAt(j);
                        // Positions are resolved against the adapter's current data, so this has
                        // to run before a reload changes the groups.
                        checkedIngredients.add((ShoppingIngredient) adapter.getChild(groupPosition, childPosition));
                    }
                }
            }
        }

        // Removal runs in a background task over the collected list.
        new RemoveIngredientsTask(this, checkedIngredients).execute();
    }

    private Bundle buildLoaderArgs() {
        Bundle loaderArgs = new Bundle();
        // The key that onCreateLoader reads.
        loaderArgs.putLong("listDbId", listId);

        return loaderArgs;
    }

    /**
     * Group positions belong to the old list, so switching lists forgets them and expands all the
     * new list's groups. Selecting the same id keeps them, but the list is always reloaded.
     */
    public void selectList(long listId) {
        if (this.listId != listId) {
            expandedGroups.getCheckedPositions().clear();
            // Clearing the shared flag makes the next display expand all groups.
            restoringState = false;
        }

        this.listId = listId;
        getLoaderManager().restartLoader(0, buildLoaderArgs(), this);
    }

    public String buildShoppingListText() {
        // Returns an empty string when the adapter has no categories or no mapping.
        ShoppingListCategory[] categories = adapter.getCategories();
        Map<ShoppingListCategory, List<ShoppingIngredient>> categoryMap = adapter.getChildrenByCategory();
        if (categories == null || categoryMap == null || categoryMap.isEmpty()) {
            return "";
        }

        StringBuilder text = new StringBuilder();

        FragmentActivity context = getActivity();
        for (ShoppingListCategory category : categories) {
            // Each category writes its name line, one line per item and then a blank line,
            // following the array's group order.
            text.append(String.format("%s\n", category.getName()));

            for (ShoppingIngredient ingredient : categoryMap.get(category)) {
                // A check mark marks a purchased item and an empty box an unpurchased one,
                // followed by the item's display string and name. Example: "✓ <amount> <name>".
                text.append(String.format("%s %s %s\n", ingredient.getIsPurchased() ? "\u2713" : "\u25a1", ingredient.toDisplayString(context), ingredient.getDisplayName(context)));
            }

            text.append("\n");
        }

        return text.toString();
    }

    ParcelableSparseBooleanArray getOrCreateGroupChecks(int groupPosition) {
        // Creates the group's child array on first use and stores it, so later calls return the
        // same object.
        ParcelableSparseBooleanArray checkedChildren = (ParcelableSparseBooleanArray) checkedItems.get(groupPosition);
        if (checkedChildren == null) {
            checkedChildren = new ParcelableSparseBooleanArray();
            checkedItems.put(groupPosition, checkedChildren);
        }
        return checkedChildren;
    }

    @Override
    public Loader<List<ShoppingIngredient>> onCreateLoader(int id, Bundle args) {
        // Loads the list named by "listDbId"; buildLoaderArgs always sets it.
        return new ShoppingListItemsLoader(getActivity(), args.getLong("listDbId"));
    }

    @Override
    public void onLoadFinished(Loader<List<ShoppingIngredient>> loader, List<ShoppingIngredient> data) {
        displayIngredients(loader, data);
    }

    public void displayIngredients(Loader<List<ShoppingIngredient>> loader, List<ShoppingIngredient> data) {
        // Kept so that onPause can save what is on screen.
        ingredients = data;
        rootView.setVisibility(View.VISIBLE);

        //split the shopping items by category and sort them by name
        Map<ShoppingListCategory, List<ShoppingIngredient>> childrenByCategory = new TreeMap<ShoppingListCategory, List<ShoppingIngredient>>(new ShoppingListCategory.NameComparator());
        for (ShoppingIngredient i : data) {
            ShoppingListCategory category;
            Ingredient ingredient = i.getIngredient();
            // The category comes from the linked ingredient, else from the item's own category,
            // else from the loader's fallback category.
            if (ingredient != null) {
                category = ingredient.getShoppingListCategory();
            } else if (i.getShoppingListCategory() != null) {
                category = i.getShoppingListCategory();
            } else {
                ShoppingListItemsLoader shoppingLoader = (ShoppingListItemsLoader) loader;
                category = shoppingLoader.getCategory();
            }

            List<ShoppingIngredient> categoryIngredients = childrenByCategory.get(category);
            if (categoryIngredients == null) {
                categoryIngredients = new ArrayList<ShoppingIngredient>();
                childrenByCategory.put(category, categoryIngredients);
            }

            categoryIngredients.add(i);
        }

        // One comparator is shared by all groups, and each group's items are sorted in place.
        final ShoppingIngredient.NameComparator comparator = new ShoppingIngredient.NameComparator();
        Set<ShoppingListCategory> categories = childrenByCategory.keySet();
        for (ShoppingListCategory category : categories) {
            List<ShoppingIngredient> categoryIngredients = childrenByCategory.get(category);
            if (categoryIngredients != null) {
                Collections.sort(categoryIngredients, comparator);
            }
        }

        // The key set iterates in TreeMap order, so each array index equals that category's group
        // position.
        ShoppingListCategory[] categoryArray = new ShoppingListCategory[categories.size()];
        categories.toArray(categoryArray);

        adapter.setData(categoryArray, childrenByCategory);
        adapter.notifyDataSetChanged();

        // Restored state re-expands the saved groups; otherwise every group is expanded.
        if (restoringState) {
            restoreExpandedGroups();
        } else {
            expandAllGroups();
        }
    }

    private void restoreExpandedGroups() {
        // Only true entries are expanded. Example: {0: true, 2: false, 3: true} expands groups 0
        // and 3.
        SparseBooleanArray positions = expandedGroups.getCheckedPositions();
        for (int i = 0; i < positions.size(); i++) {
            if (positions.valueAt(i)) {
                listView.expandGroup(positions.keyAt(i));
            }
        }
    }

    private void expandAllGroups() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
            // Each group is recorded as expanded so that onSaveInstanceState stores it.
            expandedGroups.getCheckedPositions().put(i, true);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<ShoppingIngredient>> loader) {
        // Nothing to do here
    }
}
