/*
 * Draws a divider taken from the theme's listDivider attribute between RecyclerView children,
 * along one axis chosen at construction. getItemOffsets reserves space after each item equal to
 * the drawable's intrinsic size, and onDraw paints the drawable into that gap, so both must agree
 * on axis and size. In vertical mode a horizontal line sits below each child; in horizontal mode a
 * vertical line sits to the right of each child.
 */
package com.zenvito.partner.models.home.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 使用RecyclerView要添加
 * <pre>
 * recyclerView.addItemDecoration(
 * new DividerItemDecoration(
 *  getContext(),
 *  DividerItemDecoration.HORIZONTAL));
 * </pre><br/>
 * 注意：这种办法水平跟竖直方向的只能选择一个
 * */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    
    /**
     * The orientation constants reuse LinearLayoutManager's values, so callers can pass either set
     * interchangeably.
     */
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;
    
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    
    private Drawable divider;
    private int orientation;
    
    public DividerItemDecoration(Context context, int orientation) {
        // ATTRS holds one attribute, so index 0 of the TypedArray is listDivider; recycle returns
        // the array to its pool and must come after getDrawable.
        TypedArray attributes = context.obtainStyledAttributes(ATTRS);
        divider = attributes.getDrawable(0);
        attributes.recycle();
        setOrientation(orientation);
    }
    
    public void setOrientation(int orientation) {
        // Any value but the two constants is rejected here, which is why onDraw and getItemOffsets
        // can treat every non-VERTICAL value as HORIZONTAL.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
    
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
        
    }
    
    /**
     * The divider spans the parent's width inside its padding; for a width of 1080 with 16 px
     * padding on each side, left is 16 and right is 1064.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                .getLayoutParams();
            // The line starts past the child's bottom margin, inside the space getItemOffsets
            // added, so a 2 px drawable occupies top to top + 2.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
    
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                .getLayoutParams();
            // This mirrors drawVertical: the strip begins past the child's right margin and is as
            // wide as the drawable's intrinsic width.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
    
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == VERTICAL) {
            // Only the bottom or right edge gets space, sized exactly to the drawable, which is
            // the strip the draw loops fill.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
    
}
