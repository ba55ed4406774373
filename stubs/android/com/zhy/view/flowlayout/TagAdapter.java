/* Stand-in for the FlowLayout library's TagAdapter (not served here): gives a TagFlowLayout its tags from a list and keeps which positions are selected. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    interface OnSelectedChangedListener {
        void onSelectedChanged();
    }

    private final List<T> datas;
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectedChangedListener listener;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the tag at position turns selected; view is the tag's view. */
    public void onSelected(int position, View view) {
    }

    /** Called when the tag at position turns unselected. */
    public void unSelected(int position, View view) {
    }

    /** Marks these positions selected, the others not. */
    public void setSelectedList(int... positions) {
        selected.clear();
        if (positions != null) {
            for (int p : positions) {
                selected.add(p);
            }
        }
        // Only the tags' selected states are updated here. The library's TagAdapter calls
        // notifyDataChanged instead, so its TagFlowLayout builds every tag view again through
        // getView.
        if (listener != null) {
            listener.onSelectedChanged();
        }
    }

    Set<Integer> getSelected() {
        return selected;
    }

    void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        this.listener = listener;
    }
}
