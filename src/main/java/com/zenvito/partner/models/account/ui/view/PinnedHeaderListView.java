/*
 * Extends ListView so the current group's header stays drawn at the top over the scrolling rows.
 * On every draw, dispatchDraw finds the group of the first visible row, binds and measures one
 * reused header view, and works out how far the next group's header pushes it up. It paints the
 * header onto the canvas and records where it drew in pinnedPosition and pinnedBottom.
 * dispatchTouchEvent reads those two fields to turn a tap inside the painted header into a section
 * click. The nested listener maps raw list positions into group and in-group row indexes, with the
 * list's own header views subtracted.
 */
package com.zenvito.partner.models.account.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView of groups: each group is a header row followed by its rows. The header of the group
 * at the top stays drawn over the list and is pushed up by the next group's header.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * An adapter whose flat positions are group headers and group rows.
     */
    public interface PinnedHeaderAdapter {
        /**
         * True when the flat position is a header row rather than a row inside a group.
         */
        boolean isGroupHeader(int position);

        /**
         * Maps any flat position, header or row, to the index of the group it belongs to.
         */
        int getGroupForPosition(int position);

        /**
         * Binds a group's header view, reusing convertView when it is given; the list passes its
         * one pinned view on every draw.
         */
        View getGroupView(int group, View convertView, ViewGroup parent);

        int getPinnedHeaderState(int group);

        /**
         * Counts flat positions, headers and rows together; the list's own header views are not
         * included.
         */
        int getCount();
    }

    /**
     * Taps on a header give the group; taps on a row give the group and the row inside it.
     */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            PinnedHeaderListView list = (PinnedHeaderListView) parent;
            // Removes the ListView's own header views so the position matches the adapter's index.
            // Taps on those views, or past the end, give out-of-range values and are ignored.
            int position = rawPosition - list.getHeaderViewsCount();
            PinnedHeaderAdapter adapter = list.pinnedAdapter;
            if (adapter == null || position < 0 || position >= adapter.getCount()) {
                return;
            }
            int group = adapter.getGroupForPosition(position);
            if (adapter.isGroupHeader(position)) {
                onSectionClick(parent, view, group, id);
            } else {
                // Walks back to the group's header; the row index is the distance from it minus
                // one. For example, a header at 4 and a tap at 7 give row 2.
                int header = position;
                while (header > 0 && !adapter.isGroupHeader(header)) {
                    header--;
                }
                onItemClick(parent, view, group, position - header - 1, id);
            }
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int group, int position, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }

    /**
     * Null when the adapter does not implement PinnedHeaderAdapter. In that case nothing is pinned
     * and the nested listener ignores taps.
     */
    private PinnedHeaderAdapter pinnedAdapter;
    /**
     * The one header view reused across draws; it is also passed as the view of a pinned section
     * click.
     */
    private View pinnedHeader;
    private OnItemClickListener clickListener;
    /** Flat position of the pinned group's header, and the bottom edge the header is drawn to. */
    private int pinnedPosition = -1;
    private float pinnedBottom;
    /** True while a touch that began on the pinned header may still be a tap on it. */
    private boolean pinnedTouch;
    /**
     * The Y of the down event, compared with later moves to tell a tap from a scroll.
     */
    private float touchDownY;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Resetting here keeps an old adapter's header view or position from being drawn or
        // clicked before the next draw.
        pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
        pinnedHeader = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    /**
     * This is an overload, not an override: only a listener given here is kept for pinned header
     * taps. One set through the base method is not seen.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
        super.setOnItemClickListener(listener);
    }

    /**
     * A tap on the pinned header is a tap on its group, not on the row drawn under it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch can be a header tap only if it starts above the drawn header's bottom
                // edge while a header is drawn.
                pinnedTouch = pinnedPosition >= 0 && ev.getY() < pinnedBottom;
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement past the system touch slop makes the touch a scroll, so lifting later
                // is no longer a header tap.
                if (Math.abs(ev.getY() - touchDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    pinnedTouch = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pinnedTouch && pinnedPosition >= 0 && ev.getY() < pinnedBottom) {
                    pinnedTouch = false;
                    // The list already saw the down event. The cancel clears its pressed row and
                    // stops it from also clicking the row under the header.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    if (clickListener != null) {
                        // Adds the list's header views back, giving the raw position that
                        // getItemIdAtPosition expects.
                        int raw = pinnedPosition + getHeaderViewsCount();
                        clickListener.onSectionClick(this, pinnedHeader,
                                pinnedAdapter.getGroupForPosition(pinnedPosition), getItemIdAtPosition(raw));
                    }
                    return true;
                }
                pinnedTouch = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pinnedTouch = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Cleared first so that touches fall through to the list whenever no header is drawn
        // below.
        pinnedPosition = -1;
        if (pinnedAdapter == null || pinnedAdapter.getCount() == 0) {
            return;
        }
        // The adapter index of the first visible row. It is negative while the list's own header
        // views are on screen, and then nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= pinnedAdapter.getCount()) {
            return;
        }
        int group = pinnedAdapter.getGroupForPosition(first);
        int header = first;
        while (header > 0 && !pinnedAdapter.isGroupHeader(header)) {
            header--;
        }
        // Bound again on every draw, so a reload shows the new group's text.
        pinnedHeader = pinnedAdapter.getGroupView(group, pinnedHeader, this);
        measureHeader(pinnedHeader);
        int headerHeight = pinnedHeader.getMeasuredHeight();

        // The next group's header pushes the pinned one up as it reaches it.
        float pinnedOffset = 0;
        // Child 0 is the first visible row, so the scan starts at child 1 and stops at the next
        // header. For example, a header height of 60 and a next header top of 40 give an offset of
        // -20.
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < pinnedAdapter.getCount() && pinnedAdapter.isGroupHeader(position)) {
                int top = getChildAt(i).getTop();
                if (top < headerHeight) {
                    pinnedOffset = top - headerHeight;
                }
                break;
            }
        }

        pinnedPosition = header;
        // The bottom edge used by touch handling. With padding 0, an offset of -20 and a height of
        // 60, it is 40.
        pinnedBottom = getPaddingTop() + pinnedOffset + headerHeight;
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
        canvas.clipRect(0, 0, pinnedHeader.getMeasuredWidth(), headerHeight);
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(save);
    }

    private void measureHeader(View header) {
        // The header spans the list's content width and honours an exact layout height; otherwise
        // it takes its natural height.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin; its position comes from the canvas translation in dispatchDraw.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }
}
