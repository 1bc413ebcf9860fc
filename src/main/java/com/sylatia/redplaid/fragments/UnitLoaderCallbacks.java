package com.sylatia.redplaid.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.sylatia.redplaid.greendao.UnitType;
import com.sylatia.redplaid.loaders.ItemListLoader;

import java.util.Collections;
import java.util.List;

/**
 * Loader callbacks that fill the fragment's unit picker from ItemListLoader results. The loader id
 * and args are not used.
 */
class UnitLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final AddShoppingIngredientFragment fragment;

    UnitLoaderCallbacks(AddShoppingIngredientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        populateUnitPicker(loader, (List) o);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new ItemListLoader(fragment.getActivity());
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Stores the name-sorted units in fragment.unitList and shows them in namePicker after a
     * blank entry, so picker index i maps to list item i - 1.
     */
    public void populateUnitPicker(Loader loader, List list) {
        fragment.unitList = list;
        // fill the picker with the unit names, the first entry is left blank
        if (list != null) {
            Collections.sort(list, new UnitType.NameComparator());
            // One extra slot for the blank entry: three units give four names and a max value of
            // 3.
            String[] names = new String[list.size() + 1];
            names[0] = "";
            for (int i = 0; i < list.size(); i++) {
                names[i + 1] = ((UnitType) list.get(i)).getName();
            }
            fragment.namePicker.setDisplayedValues(names);
            fragment.namePicker.setMinValue(0);
            fragment.namePicker.setMaxValue(names.length - 1);
            // Position 0 is the blank entry, so only a positive stored position is restored.
            if (fragment.quantityNamePos > 0) {
                fragment.namePicker.setValue(fragment.quantityNamePos);
            }
        }
    }
}
