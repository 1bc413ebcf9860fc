/*
 * Expandable list adapter that shows shopping list ingredients grouped by aisle category: the
 * categories array sets the group order and the map supplies each category's ingredient list.
 * setData and setCheckedStates only store references, so callers refresh the view themselves. A
 * group header turns gray with a check icon when every ingredient in it is purchased. Child rows
 * bind an ingredient, route their purchased box through PurchasedChangeListener and restore the
 * selection checks kept per group in checkedStates.
 */
package com.sylatia.redplaid.fragments;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.ShoppingIngredient;
import com.sylatia.redplaid.greendao.ShoppingListCategory;
import com.sylatia.redplaid.utils.ParcelableSparseBooleanArray;
import com.sylatia.redplaid.widgets.ShoppingChildItemView;

import java.util.List;
import java.util.Map;

final class IngredientListAdapter extends BaseExpandableListAdapter {
    /**
     * Group order; while null, the list shows no groups.
     */
    private ShoppingListCategory[] categories;
    /**
     * Maps each category to its List of ShoppingIngredient, keyed by the same category objects
     * held in categories.
     */
    private Map childrenByCategory;
    /**
     * Selection checks per group position, each value a ParcelableSparseBooleanArray keyed by
     * child position; while null, every row shows unchecked.
     */
    private SparseArray checkedStates;
    private Context context;

    public IngredientListAdapter(Context context) {
        this.context = context;
    }

    public ShoppingListCategory[] getCategories() {
        return this.categories;
    }

    public Map getChildrenByCategory() {
        return this.childrenByCategory;
    }

    public void setData(ShoppingListCategory[] categories, Map childrenByCategory) {
        this.categories = categories;
        this.childrenByCategory = childrenByCategory;
    }

    public void setCheckedStates(SparseArray checkedStates) {
        this.checkedStates = checkedStates;
    }

    @Override
    public int getGroupCount() {
        return categories != null ? categories.length : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts are 0 until both the categories and the map are set, and 0 for positions past the
        // last category.
        if (categories != null && childrenByCategory != null
                && groupPosition < categories.length) {
            List children = (List) childrenByCategory.get(categories[groupPosition]);
            return children.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List children = (List) childrenByCategory.get(categories[groupPosition]);
        // A child position past the end of its group's list gives null instead of throwing.
        return children != null && childPosition < children.size() ? children.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so the third group and the third child of any group both have
        // id 2, and child ids repeat across groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shopping_list_group_item, parent, false);
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.text1);
        titleView.setText(((ShoppingListCategory) getGroup(groupPosition)).getName());

        int n = getChildrenCount(groupPosition);
        // An empty group counts as fully purchased because the loop never runs, so its header is
        // grayed too.
        boolean allChecked = true;
        for (int i = 0; i < n; i++) {
            ShoppingIngredient ih = (ShoppingIngredient) getChild(groupPosition, i);
            if (!ih.getIsPurchased()) {
                allChecked = false;
                break;
            }
        }
        titleView.setTextColor(context.getResources().getColor(
                allChecked ? R.color.gray : android.R.color.black));
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                allChecked ? R.drawable.icon_check_disabled : 0, 0);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = new ShoppingChildItemView(context, null);
        }
        ShoppingIngredient ing = (ShoppingIngredient) getChild(groupPosition, childPosition);
        ShoppingChildItemView child = (ShoppingChildItemView)convertView;
        child.bind(ing);
        // The listener left on a recycled view is replaced before the purchased state is set, so
        // any change event from setPurchased goes to this row's ingredient and not to the view's
        // previous one.
        child.setOnPurchasedChangeListener(new PurchasedChangeListener(this, ing));
        child.setPurchased(ing.getIsPurchased());
        // Positions never recorded in the group's sparse array read as false; groups with no
        // array, or no checkedStates at all, show unchecked.
        if (checkedStates != null) {
            ParcelableSparseBooleanArray checked = (ParcelableSparseBooleanArray) checkedStates.get(groupPosition);
            if (checked != null) {
                child.setChecked(checked.getCheckedPositions().get(childPosition));
            } else {
                child.setChecked(false);
            }
        } else {
            child.setChecked(false);
        }
        // The tag marks the view as a child row holding this ingredient. Group headers get no tag,
        // which is how the long-click and selection-done handlers tell them apart.
        convertView.setTag(ing);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
