/*
 * Adds a fixed gap below every item and the same gap above only the item at adapter position 0, so
 * the list gets equal spacing at its top, between items and at its bottom; for example a space of
 * 16 gives the first item 16 above and 16 below, and each later item 16 below only.
 */
package com.zenvito.partner.models.message.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 *
 * recycleView 间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int space;
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = space;//下间距
        // 只设顶部间距，标识列表的首个Item的位置
        if (parent.getChildAdapterPosition(view)== 0) {
            outRect.top = space;
        }
    }


    public SpaceItemDecoration(int space){
        this.space = space;
    }
}
