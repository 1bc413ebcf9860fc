/*
 * User-like helpers for the screen tests: read the action bar picker, tap list rows, action-mode
 * items and dialog buttons, and type into name dialogs. Most actions end with TestSupport.settle
 * so that the next read sees their effect. Dialog lookups first poll until the fragment's dialog
 * is showing. The text reads here skip views that are not visible, so they match what a user sees,
 * unlike RecipeScreen's.
 */
package com.sylatia.redplaid.activities;

import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the screen tests do as a user: read the screen, tap rows, menu and dialog buttons, type names. */
final class Screens {

    private Screens() {
    }

    /** The entry the action bar's picker (groups, lists) shows. */
    static String picked(FragmentActivity activity) {
        // Reads the first Spinner in the window, taken as the action bar picker, and the R.id.text
        // label of its selected view; it gives null while no selected view exists.
        View selected = find(activity.getWindow().getDecorView(), Spinner.class).getSelectedView();
        return selected == null ? null : ((TextView) selected.findViewById(R.id.text)).getText().toString();
    }

    /** Waits until the screen's picker shows the entry and the screen shows the texts. */
    static <A extends FragmentActivity> A showing(A activity, String entry, String... shown) throws InterruptedException {
        try {
            // On a timeout, the error is rethrown with what the picker and the screen did show,
            // and the original error is kept as its cause.
            TestSupport.idleUntil(() -> entry.equals(picked(activity)) && texts(activity).containsAll(Arrays.asList(shown)), 5000);
        } catch (AssertionError e) {
            throw new AssertionError("shown: " + picked(activity) + " " + texts(activity), e);
        }
        return activity;
    }

    /** Picks an entry in the action bar's picker, as a tap on it does. */
    static void pick(FragmentActivity activity, int position) throws InterruptedException {
        // Selects the entry through the action bar rather than by clicking the spinner, then waits
        // for the screen to change.
        activity.getActionBar().setSelectedNavigationItem(position);
        TestSupport.settle(300, 3000);
    }

    static void longClick(ListView list, int position) throws InterruptedException {
        // The row is looked up by child index, so position 7 with first visible position 5 is
        // child 2; this only works for rows on screen.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Calls the long-click listener directly, passing the adapter's item id for that position.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        TestSupport.settle(300, 3000);
    }

    /** Taps the item of the open action mode that reads the given text. */
    static void actionItem(FragmentActivity activity, int title) throws InterruptedException {
        // title is a string resource id, resolved here to the text shown on the item.
        String text = activity.getString(title);
        View item = findText(activity.getWindow().getDecorView(), text);
        if (item == null) {
            throw new AssertionError("no action item " + text + " in " + texts(activity));
        }
        item.performClick();
        TestSupport.settle(300, 3000);
    }

    /** The shown view that reads the text, or says it (an icon-only action item). */
    static View findText(View view, String text) {
        // A view matches by content description or by its text, and only while isShown is true;
        // descendants of a hidden view are not shown either, so hidden subtrees never match.
        if (view.isShown() && (text.contentEquals(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static AlertDialog dialog(FragmentActivity activity, String tag) throws InterruptedException {
        // Waits up to 5 s until the fragment exists and its dialog is showing, then settles so the
        // dialog's views are laid out.
        TestSupport.idleUntil(() -> {
            DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        }, 5000);
        TestSupport.settle(300, 3000);
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static ListView dialogList(FragmentActivity activity, String tag) throws InterruptedException {
        // The first ListView inside the dialog's window.
        return find(dialog(activity, tag).getWindow().getDecorView(), ListView.class);
    }

    static void button(FragmentActivity activity, String tag, int which) throws InterruptedException {
        // which is an AlertDialog button constant such as BUTTON_POSITIVE.
        dialog(activity, tag).getButton(which).performClick();
        TestSupport.settle(300, 3000);
    }

    /** Types a name into a name dialog and presses OK. */
    static void nameDialog(FragmentActivity activity, String tag, String name) throws InterruptedException {
        AlertDialog dialog = dialog(activity, tag);
        // The dialog's R.id.name field takes the typed name.
        EditText field = (EditText) dialog.findViewById(R.id.name);
        field.setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits longer than the other actions, giving the name time to take effect.
        TestSupport.settle(500, 5000);
    }

    static void click(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Does not settle afterwards, so callers wait themselves; the row must be on screen.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The position of the shown row with a text that holds the given text. */
    static int rowOf(ListView list, String text) {
        // Looks only at laid-out rows and matches by substring; child 3 with first visible
        // position 10 returns 13, and no match throws with the list's visible texts.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String shown : texts(list.getChildAt(i))) {
                if (shown.contains(text)) {
                    return i + list.getFirstVisiblePosition();
                }
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    static List<String> texts(FragmentActivity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown text views, as a user reads them. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only the view's own visibility is checked, and an INVISIBLE or GONE view skips its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        // A root that is of the type is returned itself; otherwise the search is depth first, and
        // it gives null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
