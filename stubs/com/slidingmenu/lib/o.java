/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib, under the names the app's build gives
 * it): o is SlidingMenu.OnOpenedListener, d() is onOpened.
 */
package com.slidingmenu.lib;

public interface o {
    void d();
}
