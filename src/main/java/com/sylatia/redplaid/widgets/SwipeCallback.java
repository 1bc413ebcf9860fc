package com.sylatia.redplaid.widgets;

import android.view.View;

/**
 * Callbacks that may be implemented by the listener of the {@code SwipeCallback}
 */
public interface SwipeCallback {
    void onSwiped(int v);
    /**
     * Only the X coordinate of the release is passed, not its Y.
     */
    void onMoved(View view, float downX, float downY, float upX);
}
