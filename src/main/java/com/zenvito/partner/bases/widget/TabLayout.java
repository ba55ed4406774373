/*
 * Horizontal bar that setUpData rebuilds from a list of TabItems, inflating one equal-width tab
 * per item. A tap marks that tab selected and then notifies the listener; setCurrentTab can also
 * be called directly. tabViews lines up with tabItems by position, while selection is matched
 * against each item's own index field.
 */
package com.zenvito.partner.bases.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvito.partner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：每个 tab 显示图标和文字，选中的 tab 处于 selected 状态（图标、文字取选择器的选中态）。
 */
public class TabLayout extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelected(TabItem tab);
    }

    public static class TabItem {
        public int imageResId;
        public int labelResId;
        public int index;

        public TabItem(int imageResId, int labelResId, int index) {
            this.imageResId = imageResId;
            this.labelResId = labelResId;
            this.index = index;
        }
    }

    /**
     * Holds the inflated tabs in the same order as tabItems, so setCurrentTab can pair them by
     * position.
     */
    private final List<View> tabViews = new ArrayList<>();
    private List<TabItem> tabItems;
    private OnTabSelectListener onTabSelectListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setUpData(List<TabItem> tabs, OnTabSelectListener listener) {
        this.tabItems = tabs;
        this.onTabSelectListener = listener;
        // Removes the old children and views first, so calling setUpData again replaces the tabs
        // instead of appending to them.
        removeAllViews();
        tabViews.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final TabItem item : tabs) {
            View tab = inflater.inflate(R.layout.widget_tab_item, this, false);
            ((ImageView) tab.findViewById(R.id.iv_tab_item_icon)).setImageResource(item.imageResId);
            ((TextView) tab.findViewById(R.id.tv_tab_item_text)).setText(item.labelResId);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(item.index);
                    if (onTabSelectListener != null) {
                        onTabSelectListener.onTabSelected(item);
                    }
                }
            });
            // Zero width with weight 1 splits the bar evenly, so four tabs each get a quarter.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            addView(tab, params);
            tabViews.add(tab);
        }
    }

    /** 只改变选中样式，不回调监听器 */
    public void setCurrentTab(int index) {
        // Before setUpData has run, nothing is styled.
        if (tabItems == null) {
            return;
        }
        for (int i = 0; i < tabItems.size(); i++) {
            // Matches by TabItem.index, not by position. With indexes 0, 1 and 2, setCurrentTab(1)
            // selects the middle tab; an index that no item has leaves every tab unselected.
            tabViews.get(i).setSelected(tabItems.get(i).index == index);
        }
    }
}
