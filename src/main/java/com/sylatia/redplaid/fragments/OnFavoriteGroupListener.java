/*
 * Callbacks the favorite group dialog's host activity must implement.
 */
package com.sylatia.redplaid.fragments;

public interface OnFavoriteGroupListener {

    public void onNewGroupRequested();

    public void onGroupNamed(String groupName);

    public void onFavoritesSaved();

}
