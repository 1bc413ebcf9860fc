package com.sylatia.redplaid.fragments;

/**
 * Interface for any class that wants to be notified when a shopping list has
 * been added or edited.
 */
public interface OnNewListRequestListener {
    /**
     * Called on the UI thread with the name just saved, after an add or an edit.
     */
    void onNewListRequested(String name);
}
