/*
 * Dialog for naming a favourite group, either renaming an existing one or adding a new one. The
 * mode is fixed in onCreate. Arguments mean editing, with the stored name and id, and no arguments
 * mean adding. The host activity must implement OnFavoriteGroupListener, which is checked when the
 * fragment attaches. OK starts a save listener, and a show listener controls whether OK is
 * enabled. Both rely on the fields set here.
 */
package com.sylatia.redplaid.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.utils.FormatUtils;

public class EditGroupNameDialogFragment extends SherlockDialogFragment {
    long groupDbId;
    boolean editing;
    OnFavoriteGroupListener groupListener;
    private String groupName;

    public static EditGroupNameDialogFragment newInstance(String name, long groupDbId) {
        EditGroupNameDialogFragment frag = new EditGroupNameDialogFragment();
        Bundle args = new Bundle(2);
        args.putString("name", name);
        args.putLong("groupDbId", groupDbId);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the presence of arguments decides the mode. Because newInstance always sets
        // arguments, its fragments are always in edit mode, and only a plain constructor gives add
        // mode.
        if (getArguments() == null) {
            this.editing = false;
            return;
        }
        this.editing = true;
        this.groupDbId = getArguments().getLong("groupDbId");
        this.groupName = getArguments().getString("name");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is rethrown with a message naming the activity, so a host missing the
            // interface fails at attach time and not on save.
            this.groupListener = (OnFavoriteGroupListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFavoriteGroupListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(FormatUtils.getThemedContext(getActivity())).inflate(R.layout.edit_name_dialog, null);
        EditText nameField = (EditText) dialogView.findViewById(R.id.name);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (this.editing) {
            builder.setTitle(R.string.favorite_edit_group_dialog_title);
            // Pre-filling the current name means OK starts enabled when the show listener checks
            // the field.
            nameField.setText(this.groupName);
        } else {
            builder.setTitle(R.string.favorite_add_group_dialog_title);
        }
        // Cancel's null listener only dismisses, so nothing is saved.
        builder.setPositiveButton(R.string.ok, new SaveGroupNameListener(this, nameField)).setNegativeButton(R.string.cancel, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new GroupNameDialogShowListener(this, dialog, nameField));
        return dialog;
    }
}
