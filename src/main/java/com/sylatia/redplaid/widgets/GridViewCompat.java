/*
 * A GridView with single or multiple item choice on every API level. performItemClick updates the
 * checked positions, and layoutChildren marks the Checkable children after each layout. Callers
 * use the C-suffixed methods and not GridView's own choice methods.
 */
package com.sylatia.redplaid.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.ListView;

/**
 * A GridView with item choice on every API level, through the ...C methods. From API 11 they hand
 * on to GridView's own choice mode; below it the grid keeps the checked positions itself and
 * marks its Checkable children.
 */
public class GridViewCompat extends GridView {
    /**
     * Read once when the class loads; every method branches on it.
     */
    private static final boolean NATIVE_CHOICE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    private int choiceModeC = ListView.CHOICE_MODE_NONE;
    /**
     * Null exactly while choiceModeC is none and non-null otherwise; performItemClick relies on
     * this when it reads the array without a null check.
     */
    private SparseBooleanArray checkStatesC;

    public GridViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the ListView.CHOICE_MODE_ constants.
     */
    @TargetApi(11)
    public void setChoiceModeC(int choiceMode) {
        if (NATIVE_CHOICE) {
            setChoiceMode(choiceMode);
            return;
        }
        choiceModeC = choiceMode;
        if (choiceModeC != ListView.CHOICE_MODE_NONE) {
            // Switching between single and multiple keeps the existing checked positions.
            if (checkStatesC == null) {
                checkStatesC = new SparseBooleanArray();
            }
        } else {
            checkStatesC = null;
        }
        // Children on screen are marked at once, not only after the next layout.
        syncCheckedChildren();
    }

    /**
     * Null while the choice mode is none.
     */
    @TargetApi(11)
    public SparseBooleanArray getCheckedItemPositionsC() {
        if (NATIVE_CHOICE) {
            return getCheckedItemPositions();
        }
        return checkStatesC;
    }

    @TargetApi(11)
    public void clearChoicesC() {
        if (NATIVE_CHOICE) {
            clearChoices();
            return;
        }
        // Null while the choice mode is none, so there is nothing to clear then.
        if (checkStatesC != null) {
            checkStatesC.clear();
        }
        syncCheckedChildren();
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // The checked state changes before super.performItemClick runs, so item click listeners
        // already see the new state.
        if (!NATIVE_CHOICE && choiceModeC != ListView.CHOICE_MODE_NONE) {
            if (choiceModeC == ListView.CHOICE_MODE_SINGLE) {
                // Single choice toggles: if position 3 is checked, clicking 3 leaves nothing
                // checked; clicking 5 clears 3 and checks only 5.
                boolean wasChecked = checkStatesC.get(position, false);
                checkStatesC.clear();
                if (!wasChecked) {
                    checkStatesC.put(position, true);
                }
            } else {
                // Multiple choice toggles only the clicked position.
                checkStatesC.put(position, !checkStatesC.get(position, false));
            }
            syncCheckedChildren();
        }
        return super.performItemClick(view, position, id);
    }

    @Override
    protected void layoutChildren() {
        // After layout, recycled children may show other positions, so their checked marks are set
        // again.
        super.layoutChildren();
        if (!NATIVE_CHOICE) {
            syncCheckedChildren();
        }
    }

    /**
     * Child i shows adapter position first + i. Every Checkable child is set to true or false, so
     * a recycled child never keeps another row's mark; with no states, all are unchecked.
     */
    private void syncCheckedChildren() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checkStatesC != null && checkStatesC.get(first + i, false));
            }
        }
    }
}
