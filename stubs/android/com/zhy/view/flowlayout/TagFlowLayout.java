/* Stand-in for the FlowLayout library's TagFlowLayout (not served here): shows an adapter's tags in wrapping rows; a tap selects the tapped tag (the one selected before is unselected) and calls the tag-click listener. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private final Set<Integer> shownSelected = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter tagAdapter) {
        this.adapter = tagAdapter;
        removeAllViews();
        shownSelected.clear();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final int position = i;
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            tag.setClickable(true);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
        tagAdapter.setOnSelectedChangedListener(new TagAdapter.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged() {
                showSelection();
            }
        });
        showSelection();
    }

    @SuppressWarnings("unchecked")
    private void select(int position) {
        Set<Integer> selected = adapter.getSelected();
        // Each tap leaves exactly one tag selected, and tapping it again keeps it selected. By
        // default the library's TagFlowLayout (max_select -1) lets any number of tags be selected
        // and unselects a selected tag when it is tapped again.
        selected.clear();
        selected.add(position);
        showSelection();
    }

    /** Tells the adapter of each tag whose selected state changed. */
    @SuppressWarnings("unchecked")
    private void showSelection() {
        Set<Integer> selected = adapter.getSelected();
        for (int i = 0; i < getChildCount(); i++) {
            boolean now = selected.contains(i);
            boolean before = shownSelected.contains(i);
            if (now && !before) {
                shownSelected.add(i);
                adapter.onSelected(i, getChildAt(i));
            } else if (!now && before) {
                shownSelected.remove(i);
                adapter.unSelected(i, getChildAt(i));
            }
        }
    }
}
