/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib, under the names the app's build gives
 * it): q is SlidingMenu.OnClosedListener, e() is onClosed.
 */
package com.slidingmenu.lib;

public interface q {
    void e();
}
