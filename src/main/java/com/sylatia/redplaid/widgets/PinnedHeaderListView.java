/*
 * A ListView that draws one extra, unattached header view over its top rows. The scroll listener
 * installed in the constructor and refresh both call updateHeaders. It finds the top section,
 * rebinds the pinned header when needed, measures how far the next header pushes it up, and
 * crossfades the header rows. It also reports section changes and header movement to the listener.
 * dispatchDraw then draws the pinned header at that offset. The data observer and setAdapter reset
 * pinnedSection to -1, which makes the next updateHeaders call bind again.
 */
package com.sylatia.redplaid.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list over a SectionedDataSource adapter that keeps the header of the section at the top of the
 * list drawn pinned there. The next section's header pushes the pinned one up as it arrives.
 *
 * The listener hears of both: onMoved while the next header is within one header height of the
 * top (with its offset from the top, and how far it has still to go: amount 1 when it has just
 * come under the pinned header, 0 at the top; zoomed is 1 - amount), and onSwiped once another
 * section has taken the top. Header rows show their pinned background only at the top and fade
 * to it as they arrive.
 */
public class PinnedHeaderListView extends ListView {
    private SectionedDataSource source;
    /**
     * Kept so the observer can be unregistered from the previous adapter when a new one is set.
     */
    private ListAdapter observedAdapter;
    /**
     * One observer for the life of the list; it is registered with at most one adapter at a time.
     */
    private final DataSetObserver dataObserver = new PinnedHeaderDataObserver(this);
    private SwipeCallback listener;
    private boolean pinHeaders;

    /**
     * Not a child of the list: bindPinnedHeader measures and lays it out by hand, and dispatchDraw
     * draws it.
     */
    private View pinnedHeader;
    /**
     * The view type of pinnedHeader; a view is reused only for a section of the same type.
     */
    private int pinnedHeaderType = -1;
    /**
     * Package-visible so the data observer can reset it; -1 forces the next updateHeaders to bind
     * again.
     */
    int pinnedSection = -1;
    /**
     * How far the pinned header is pushed up, 0 or less.
     */
    private int pinnedOffset;
    /**
     * The section last passed to onSwiped; -1 makes the next updateHeaders report whatever section
     * is at the top.
     */
    private int reportedSection = -1;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list has one scroll listener slot, so a later setOnScrollListener call would replace
        // this one and headers would stop moving.
        super.setOnScrollListener(new PinnedHeaderScrollListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            // Without this the old adapter would keep resetting this list's pinned section.
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
        observedAdapter = adapter;
        // An adapter that is not a SectionedDataSource leaves source null, and every pinning
        // method then returns early.
        source = adapter instanceof SectionedDataSource ? (SectionedDataSource) adapter : null;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // The old adapter's header view and type must not be reused as a view for the new adapter.
        pinnedHeader = null;
        pinnedHeaderType = -1;
        pinnedSection = -1;
        reportedSection = -1;
    }

    public void setPinHeaders(boolean pinHeaders) {
        this.pinHeaders = pinHeaders;
        // Redrawn so dispatchDraw starts or stops drawing the pinned header.
        invalidate();
    }

    public void setListener(SwipeCallback listener) {
        this.listener = listener;
    }

    /**
     * Binds the pinned header again and redraws it.
     */
    public void refresh() {
        // Clearing the section forces updateHeaders to bind the header again even if the same
        // section is at the top.
        pinnedSection = -1;
        updateHeaders();
        invalidate();
    }

    /**
     * Jumps to the header of section, and reports the section at the top afterwards even if it
     * has not changed.
     */
    public void select(int section) {
        if (source == null) {
            return;
        }
        // Clearing the last report makes the next updateHeaders call onSwiped again.
        reportedSection = -1;
        setSelectionFromTop(headerPosition(section), 0);
    }

    /**
     * Scrolls smoothly to the header of section where the platform can (API 11), else jumps.
     */
    @TargetApi(11)
    public void scrollToSection(int section) {
        if (source == null) {
            return;
        }
        // Below API 11 the list jumps instead of scrolling smoothly.
        int position = headerPosition(section);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            smoothScrollToPositionFromTop(position, 0);
        } else {
            setSelectionFromTop(position, 0);
        }
    }

    /**
     * The flat list position of a section's header: each earlier section takes its header row and
     * its children.
     */
    private int headerPosition(int section) {
        // For example, with sections of 3 and 2 children, section 2 starts at (1 + 3) + (1 + 2) =
        // 7, and section 0 at 0. Cost grows with the section index.
        int position = 0;
        for (int i = 0; i < section; i++) {
            position += 1 + source.getChildCount(i);
        }
        return position;
    }

    void updateHeaders() {
        // Nothing is done before the first layout (no children) or with no sectioned data.
        if (source == null || getAdapter() == null || getAdapter().getCount() == 0 || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        // The section that owns the first visible row is the one pinned.
        int section = source.getSectionIndex(first);

        // Rebinding happens only on a section change or when no header exists yet, so plain
        // scrolling within a section reuses the bound view.
        if (section != pinnedSection || pinnedHeader == null) {
            bindPinnedHeader(section);
        }

        // The next section's header, if it is on screen, and how close it is to the top.
        int nextHeader = headerPosition(section + 1);
        View movingHeader = null;
        float amount = 1f;
        pinnedOffset = 0;
        // Past the last section the next header lies beyond the adapter's count; off screen it has
        // no child view. Either way the header stays unpushed and nothing crossfades.
        if (nextHeader < getAdapter().getCount() && nextHeader <= getLastVisiblePosition()) {
            // Child indexes start at the first visible position.
            View next = getChildAt(nextHeader - first);
            int top = next.getTop();
            int height = next.getHeight();
            // For example, with a pinned height of 48 and the next header's top at 30, the offset
            // is -18. The pinned header is then drawn from -18 to 30 and ends where the next
            // header begins.
            if (top < pinnedHeader.getMeasuredHeight()) {
                pinnedOffset = top - pinnedHeader.getMeasuredHeight();
            }
            // The crossfade runs only strictly inside one row height: with height 48 and top 12,
            // amount is 0.25. Top 0 and top 48 leave movingHeader null.
            if (top > 0 && top < height) {
                movingHeader = next;
                amount = (float) top / height;
            }
        }

        // Header rows other than the moving one are set fully one way or the other. The row at the
        // top shows its asFadingView part and hides its asFadingChildView part, and all lower rows
        // show the reverse.
        for (int i = 0; i < getChildCount(); i++) {
            if (!source.isSectionHeader(first + i)) {
                continue;
            }
            View child = getChildAt(i);
            if (child == movingHeader) {
                // With amount 0.25, the asFadingView part is at 0.75 and the asFadingChildView
                // part at 0.25.
                source.asFadingView(child).setCompatAlpha(1f - amount);
                source.asFadingChildView(child).setCompatAlpha(amount);
            } else if (i == 0) {
                source.asFadingView(child).setCompatAlpha(1f);
                source.asFadingChildView(child).setCompatAlpha(0f);
            } else {
                source.asFadingView(child).setCompatAlpha(0f);
                source.asFadingChildView(child).setCompatAlpha(1f);
            }
        }
        // Redrawn so dispatchDraw paints the pinned header at the new pinnedOffset.
        invalidate();

        if (listener != null) {
            // onSwiped fires once per section change, but onMoved fires on every call while a
            // header is moving.
            if (section != reportedSection) {
                reportedSection = section;
                listener.onSwiped(section);
            }
            if (movingHeader != null) {
                listener.onMoved(movingHeader, movingHeader.getTop(), 1f - amount, amount);
            }
        }
    }

    private void bindPinnedHeader(int section) {
        int type = source.getSectionViewType(section);
        // A view of another type must not be offered to getSectionView for reuse, so none is
        // passed.
        if (type != pinnedHeaderType) {
            pinnedHeader = null;
            pinnedHeaderType = type;
        }
        // The previous view is offered back for reuse.
        pinnedHeader = source.getSectionView(section, pinnedHeader, this);
        pinnedSection = section;

        // The header is measured to the list's inner width, inside its padding.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams params = pinnedHeader.getLayoutParams();
        // A positive fixed height is used exactly. MATCH_PARENT, WRAP_CONTENT or missing params
        // fall to unspecified, so the header takes its own measured height.
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin; its place on screen comes only from the canvas translate in
        // dispatchDraw.
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the pinned header covers the top row.
        super.dispatchDraw(canvas);
        if (pinHeaders && pinnedHeader != null && pinnedSection >= 0 && source != null && getChildCount() > 0) {
            int saveCount = canvas.save();
            // The offset is 0 or negative, so the header is moved up by the next header's overlap.
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            // Clipping keeps the header's drawing within its own bounds.
            canvas.clipRect(0, 0, pinnedHeader.getWidth(), pinnedHeader.getHeight());
            pinnedHeader.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }
}
