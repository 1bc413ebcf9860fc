/*
 * Stand-in for ActionBarSherlock over the platform action bar: SherlockFragment, a support-library
 * Fragment that reaches its SherlockFragmentActivity.
 */
package com.actionbarsherlock.app;

import android.support.v4.app.Fragment;

public class SherlockFragment extends Fragment {

    public SherlockFragmentActivity getSherlockActivity() {
        // Casts on every call, so a wrong activity fails only here with ClassCastException;
        // ActionBarSherlock checks in onAttach and throws IllegalStateException.
        return (SherlockFragmentActivity) getActivity();
    }
}
