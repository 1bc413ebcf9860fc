/*
 * Builds the dialog for adding an item to the shopping list whose database id arrives in the
 * fragment arguments. The dialog is inflated from a layout holding a name field, three number
 * pickers for whole amount, fraction and unit name, and an aisle spinner. Two loaders, ids 0 and
 * 1, start once the activity exists, and their callback objects are created in the constructor
 * with a reference to this fragment. Picker and aisle positions survive recreation through the
 * saved-state bundle. A value of -1 means nothing was restored.
 */
package com.sylatia.redplaid.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.utils.FormatUtils;

import java.util.List;

import android.widget.NumberPicker;

public class AddShoppingIngredientFragment extends SherlockDialogFragment {
    /**
     * Ten ascending amounts from 0 to 0.875. The thirds are rounded to three places, as 0.333 and
     * 0.667.
     */
    static final float[] quantityFractions;
    EditText itemNameField;
    ShoppingListCategoryAdapter aisleAdapter;
    List unitList;
    Spinner aisleSpinner;
    /**
     * Built in the constructor, then handed to the loader manager as loader 0 in
     * onActivityCreated.
     */
    private final LoaderManager.LoaderCallbacks aisleLoaderCallbacks;
    NumberPicker fractionPicker;
    long listDbId;
    NumberPicker namePicker;
    /**
     * This and the two quantity positions hold -1 until a saved bundle supplies real values.
     */
    int quantityNamePos;
    private int quantityFractionPos;
    private int quantityWholePos;
    int selectedAislePos;
    private final LoaderManager.LoaderCallbacks unitLoaderCallbacks;
    NumberPicker wholePicker;

    public AddShoppingIngredientFragment() {
        this.aisleLoaderCallbacks = new AisleLoaderCallbacks(this);
        this.unitLoaderCallbacks = new UnitLoaderCallbacks(this);
    }

    static {
        quantityFractions = new float[]{0.0f, 0.125f, 0.25f, 0.333f, 0.375f, 0.5f, 0.625f, 0.667f, 0.75f, 0.875f};
    }

    /**
     * The list id is stored under "listDbId", where onCreate reads it back. A fragment made with
     * the plain constructor has no arguments, so onCreate's getArguments().getLong would throw
     * NullPointerException.
     */
    public static AddShoppingIngredientFragment newInstance(long listDbId) {
        AddShoppingIngredientFragment fragment = new AddShoppingIngredientFragment();
        Bundle args = new Bundle(1);
        args.putLong("listDbId", listDbId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.listDbId = getArguments().getLong("listDbId");
        // On recreation the four saved positions replace the defaults, and the early return skips
        // the -1 resets.
        if (savedInstanceState != null) {
            this.selectedAislePos = savedInstanceState.getInt("selectedAislePos");
            this.quantityWholePos = savedInstanceState.getInt("quantityWholePos");
            this.quantityFractionPos = savedInstanceState.getInt("quantityFractionPos");
            this.quantityNamePos = savedInstanceState.getInt("quantityNamePos");
            return;
        }
        this.selectedAislePos = -1;
        this.quantityWholePos = -1;
        this.quantityFractionPos = -1;
        this.quantityNamePos = -1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Distinct ids keep the aisle and unit loaders apart under the same LoaderManager.
        getLoaderManager().initLoader(0, null, this.aisleLoaderCallbacks);
        getLoaderManager().initLoader(1, null, this.unitLoaderCallbacks);
    }

    @Override
    public void onSaveInstanceState(Bundle saveState) {
        super.onSaveInstanceState(saveState);
        saveState.putInt("selectedAislePos", this.selectedAislePos);
        // The quantities are read live from the pickers rather than from the fields, so the
        // pickers must already exist from onCreateDialog.
        saveState.putInt("quantityWholePos", this.wholePicker.getValue());
        saveState.putInt("quantityFractionPos", this.fractionPicker.getValue());
        saveState.putInt("quantityNamePos", this.namePicker.getValue());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = LayoutInflater.from(FormatUtils.getThemedContext(getActivity())).inflate(R.layout.add_shopping_ingredient, null);
        this.itemNameField = (EditText) v.findViewById(R.id.item_name);
        this.wholePicker = (NumberPicker) v.findViewById(R.id.quantity_whole_picker);
        this.fractionPicker = (NumberPicker) v.findViewById(R.id.quantity_fraction_picker);
        this.namePicker = (NumberPicker) v.findViewById(R.id.quantity_name_picker);
        this.aisleSpinner = (Spinner) v.findViewById(R.id.aisle_spinner);
        // An adapter already attached to the spinner is reused. A new one is made only when the
        // spinner has none.
        this.aisleAdapter = (ShoppingListCategoryAdapter) this.aisleSpinner.getAdapter();
        if (this.aisleAdapter == null) {
            this.aisleAdapter = new ShoppingListCategoryAdapter(getActivity());
            this.aisleSpinner.setAdapter(this.aisleAdapter);
        }
        this.aisleSpinner.setOnItemSelectedListener(new SelectedCategoryListener(this));
        // whole quantities 1..99, with an empty entry for zero
        String[] values = new String[100];
        // The picker value equals the amount shown. Value 12 displays "12", and value 0 displays a
        // blank rather than "0".
        values[0] = "";
        for (int i = 1; i < values.length; i++) {
            values[i] = String.valueOf(i);
        }
        this.wholePicker.setDisplayedValues(values);
        this.wholePicker.setMinValue(0);
        this.wholePicker.setMaxValue(values.length - 1);
        // Only positive restored values are applied. Both -1 and 0 leave the picker at its
        // default.
        if (this.quantityWholePos > 0) {
            this.wholePicker.setValue(this.quantityWholePos);
        }
        String[] fractions = getResources().getStringArray(R.array.quantity_fraction_text);
        this.fractionPicker.setDisplayedValues(fractions);
        this.fractionPicker.setMinValue(0);
        // The maximum is length minus one, so each fraction string from the resources gets exactly
        // one picker value.
        this.fractionPicker.setMaxValue(fractions.length - 1);
        if (this.quantityFractionPos > 0) {
            this.fractionPicker.setValue(this.quantityFractionPos);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Cancel has a null listener and so only dismisses. OK hands the work to a listener that
        // holds this fragment.
        builder.setView(v).setTitle(R.string.shopping_add_item_title).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new AddIngredientOkListener(this));
        AlertDialog dialog = builder.create();
        // The show listener receives the dialog itself so it can reach the dialog after it
        // appears.
        dialog.setOnShowListener(new AddIngredientShowListener(this, dialog));
        return dialog;
    }
}
