/*
 * Shows a dialog with one name field that either creates a shopping list or renames an existing
 * one, chosen by whether the fragment has arguments. onAttach stores the host activity as the
 * listener that is told the saved name. OK hands the name field to AddEditListOkListener, which
 * runs SaveListTask off the UI thread. The show listener keeps OK disabled while the name is
 * empty.
 */
package com.sylatia.redplaid.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.utils.FormatUtils;

/**
 * Dialog fragment for adding and editing shopping lists
 */
public class AddEditListDialogFragment extends SherlockDialogFragment {

    /**
     * Host activity, set in onAttach; SaveListTask calls it with the list name after a successful
     * save.
     */
    OnNewListRequestListener listener;
    long listDbId;
    boolean editing;
    private String listName;

    public static AddEditListDialogFragment newInstance (String name, long id) {
        AddEditListDialogFragment f = new AddEditListDialogFragment();
        Bundle b = new Bundle(2);
        b.putString("name", name);
        b.putLong("listDbId", id);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets arguments, so a fragment built through it opens in edit mode
        // with the given id and name. Add mode only comes from a fragment created without
        // arguments.
        if (getArguments() == null) {
            editing = false;
        } else {
            editing = true;
            listDbId = getArguments().getLong("listDbId");
            listName = getArguments().getString("name");
        }
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        // The cast is checked at attach time, so a host that does not implement
        // OnNewListRequestListener fails here with a clear message instead of after a save.
        try {
            this.listener = (OnNewListRequestListener) a;
        } catch (ClassCastException e) {
            throw new ClassCastException(a.toString() + " must implement OnNewListRequestListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        Context context = FormatUtils.getThemedContext(getActivity());
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.edit_name_dialog, null);
        final EditText nameInput = (EditText) contentView.findViewById(R.id.name);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (editing) {
            builder.setTitle(R.string.shopping_edit_list_dialog_title);
            nameInput.setText(listName);
        } else {
            builder.setTitle(R.string.shopping_add_list_dialog_title);
        }
        builder.setPositiveButton(R.string.ok, new AddEditListOkListener(this, nameInput))
            .setNegativeButton(R.string.cancel, null);
        builder.setView(contentView);

        AlertDialog dialog = builder.create();
        // The OK button's enabled state is set in the show listener because AlertDialog buttons
        // can be fetched only once the dialog is shown.
        dialog.setOnShowListener(new AddEditListShowListener(this, dialog, nameInput));
        return dialog;
    }

}
