/*
 * Callback that receives a FilterSet once the user picks one.
 */
package com.sylatia.redplaid.fragments;

import com.sylatia.redplaid.utils.FilterSet;

public interface FilterSetListener {
    public void onFilterSetChosen(FilterSet set);
}
