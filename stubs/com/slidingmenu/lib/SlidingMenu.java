/*
 * Stand-in for the SlidingMenu library: a layout holding a behind view (the menu) and the content
 * view above it. Showing the menu makes the behind view visible and moves the content aside by the
 * behind width, with the shadow drawn along the content's edge; closing puts the content back.
 * There is no animation or drag.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private int behindWidth;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private boolean menuShowing;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(View.GONE);
        // The menu is always on the left in this stub; the library can also put it on the right
        // through setMode.
        addView(behind, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.LEFT));
        above = new FrameLayout(context);
        addView(above, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the behind view, the menu. */
    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the content view, shown above the menu. */
    public void setContent(View view, ViewGroup.LayoutParams params) {
        above.removeAllViews();
        above.addView(view, params);
    }

    public void setBehindWidth(int width) {
        behindWidth = width;
        behind.getLayoutParams().width = width;
        behind.requestLayout();
        if (menuShowing) {
            above.setTranslationX(width);
        }
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        if (!menuShowing) {
            setMenuShowing(true);
            if (openedListener != null) {
                // Called at once here, since nothing animates; the library calls it when the
                // opening animation ends.
                openedListener.onOpened();
            }
        }
    }

    public void showContent() {
        if (menuShowing) {
            setMenuShowing(false);
            if (closedListener != null) {
                closedListener.onClosed();
            }
        }
    }

    /** Shows or hides the menu without calling the listeners, as when restoring saved state. */
    public void setMenuShowing(boolean showing) {
        menuShowing = showing;
        behind.setVisibility(showing ? View.VISIBLE : View.GONE);
        above.setTranslationX(showing ? menuOffset() : 0);
        invalidate();
    }

    private int menuOffset() {
        return behindWidth > 0 ? behindWidth : getWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (menuShowing) {
            above.setTranslationX(menuOffset());
        }
    }

    /** While the menu shows, a touch on the content closes it instead of reaching the content. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return menuShowing && ev.getX() >= above.getLeft() + above.getTranslationX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!menuShowing) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            showContent();
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (menuShowing && shadowDrawable != null && shadowWidth > 0) {
            int right = above.getLeft() + Math.round(above.getTranslationX());
            shadowDrawable.setBounds(right - shadowWidth, 0, right, getHeight());
            shadowDrawable.draw(canvas);
        }
    }
}
