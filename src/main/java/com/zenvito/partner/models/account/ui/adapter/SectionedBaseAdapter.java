/*
 * Flattens groups into one run of list positions, where each group takes one header position
 * followed by one position per child. For child counts 2, 0 and 3, the headers sit at 0, 3 and 4
 * and the count is 8. The final list methods translate a position into a group and child index and
 * call the subclass's abstract accessors. Group count, group sizes, total count and position
 * lookups are all cached. Both notify methods clear every cache, so subclasses must notify after
 * any data change.
 */
package com.zenvito.partner.models.account.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvito.partner.models.account.ui.view.PinnedHeaderListView;

/**
 * List adapter made of groups, each shown as a header row followed by its child rows.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * Type returned by the default getPinnedHeaderState; with a getGroupViewTypeCount of 1,
     * headers get view type 1.
     */
    private static int defaultViewType = 0;
    /**
     * Children default to view type 0, so headers and children never share recycled views.
     */
    private static int defaultChildViewType = 0;

    /**
     * Maps a position to its group index, filled lazily by getGroupForPosition.
     */
    private SparseArray<Integer> groupIndexCache = new SparseArray<>();
    /**
     * Maps a position to its child index; header positions store -1.
     */
    private SparseArray<Integer> childIndexCache = new SparseArray<>();
    /**
     * Maps a group index to its child count, so getChildrenCount is asked once per group until the
     * next notify.
     */
    private SparseArray<Integer> groupSizeCache = new SparseArray<>();
    /**
     * -1 means not yet computed, because 0 is a valid count for an empty list.
     */
    private int cachedCount = -1;
    private int cachedGroupCount = -1;

    public SectionedBaseAdapter() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Every cache must go before the framework re-reads the data, or positions would keep
        // mapping through old group sizes.
        groupIndexCache.clear();
        childIndexCache.clear();
        groupSizeCache.clear();
        cachedCount = -1;
        cachedGroupCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        groupIndexCache.clear();
        childIndexCache.clear();
        groupSizeCache.clear();
        cachedCount = -1;
        cachedGroupCount = -1;
        super.notifyDataSetInvalidated();
    }

    public abstract Object getChild(int section, int position);

    public abstract long getChildId(int section, int position);

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int section);

    public abstract View getChildView(int section, int position, View convertView, ViewGroup parent);

    @Override
    public abstract View getGroupView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        if (cachedCount >= 0) {
            return cachedCount;
        } else {
            int count = 0;
            for (int i = 0; i < getCachedGroupCount(); i++) {
                // Each group adds its header plus its children, so a group with no children still
                // takes one position.
                count += 1 + getGroupSize(i);
            }
            cachedCount = count;
            return cachedCount;
        }
    }

    @Override
    public final Object getItem(int position) {
        // For a header position getChildForPosition yields -1, and that value reaches getChild as
        // the child index.
        return getChild(getGroupForPosition(position), getChildForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        return getChildId(getGroupForPosition(position), getChildForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Headers and children go to separate subclass callbacks, and only child positions reach
        // getChildView.
        return isGroupHeader(position) ? getGroupView(getGroupForPosition(position), convertView, parent) : getChildView(getGroupForPosition(position), getChildForPosition(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        // With the defaults, headers get 1 (group type count plus a pinned state of 0) and
        // children get 0. ListView needs every value to stay below getViewTypeCount().
        return isGroupHeader(position) ? getGroupViewTypeCount() + getPinnedHeaderState(getGroupForPosition(position)) : getChildViewType(getGroupForPosition(position), getChildForPosition(position));
    }

    @Override
    public final int getViewTypeCount() {
        return getGroupViewTypeCount() + getChildViewTypeCount();
    }

    @Override
    public final int getGroupForPosition(int position) {
        Integer cachedGroup = groupIndexCache.get(position);
        if (cachedGroup == null) {
            int count = 0;
            int i = 0;
            while (i < getCachedGroupCount()) {
                int groupEnd = 1 + getGroupSize(i) + count;
                // With sizes 2, 0, 3, position 4 is checked against group 0 (ends at 3), then
                // group 1 (ends at 4), and lands in group 2, which starts at 4.
                if (position < count || position >= groupEnd) {
                    count = groupEnd;
                    i++;
                } else {
                    groupIndexCache.put(position, i);
                    return i;
                }
            }
            // A position past the last group falls back to group 0 and is not cached.
            return 0;
        } else {
            return cachedGroup;
        }
    }

    public int getChildForPosition(int position) {
        Integer cachedChild = childIndexCache.get(position);
        if (cachedChild == null) {
            int i = 0;
            int count = 0;
            while (i < getCachedGroupCount()) {
                int groupEnd = 1 + getGroupSize(i) + count;
                if (position < count || position >= groupEnd) {
                    count = groupEnd;
                    i++;
                } else {
                    // Subtracts the group start and its header: position 5 in a group starting at
                    // 4 gives child 0, and the header position itself gives -1.
                    i = (position - count) - 1;
                    childIndexCache.put(position, i);
                    return i;
                }
            }
            // Same uncached fallback as getGroupForPosition for positions past the end.
            return 0;
        } else {
            return cachedChild;
        }
    }

    @Override
    public final boolean isGroupHeader(int position) {
        boolean isHeader = false;
        int count = 0;
        // Not cached: each call walks the groups from the start and stops at the first group start
        // at or beyond the position.
        for (int i = 0; i < getCachedGroupCount(); i++) {
            if (position == count) {
                isHeader = true;
                break;
            } else if (position < count) {
                isHeader = false;
                break;
            } else {
                count += 1 + getGroupSize(i);
            }
        }
        return isHeader;
    }

    /**
     * Override this together with getChildViewTypeCount so the returned types stay in range.
     */
    public int getChildViewType(int groupPosition, int childPosition) {
        return defaultChildViewType;
    }

    public int getGroupViewTypeCount() {
        return 1;
    }

    /**
     * getItemViewType adds this to getGroupViewTypeCount(), so a nonzero value shifts the header
     * view type.
     */
    @Override
    public int getPinnedHeaderState(int groupPosition) {
        return defaultViewType;
    }

    public int getChildViewTypeCount() {
        return 1;
    }

    private int getGroupSize(int group) {
        Integer cachedSize = groupSizeCache.get(group);
        if (cachedSize != null) {
            return cachedSize;
        }
        cachedSize = getChildrenCount(group);
        groupSizeCache.put(group, cachedSize);
        return cachedSize;
    }

    private int getCachedGroupCount() {
        if (cachedGroupCount >= 0) {
            return cachedGroupCount;
        }
        // Asked once; the value holds until a notify method resets it to -1.
        cachedGroupCount = getGroupCount();
        return cachedGroupCount;
    }
}
