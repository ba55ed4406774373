/*
 * PopupWindow that, each time it is shown, adds its own full-width translucent view through the
 * WindowManager. That view dims the screen either from the top or from the bottom edge of a chosen
 * view, and it is removed on dismiss. The dim view is attached to the anchor's window token and
 * added before the popup's own window.
 */
package com.zenvito.partner.bases.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出时把界面调暗的PopupWindow：暗色层盖住darkBelow所给控件以下的部分，关闭时移除
 */
public class BackgroundDarkPopupWindow extends PopupWindow {

    private final WindowManager windowManager;
    private int darkStyle = -1;
    /**
     * Applied as the dim view's background when it is created. Change it with setDarkColor before
     * showing, because a layer already on screen keeps its colour.
     */
    private int darkColor = Color.parseColor("#a0000000");
    private View belowView;
    private View darkView;

    public BackgroundDarkPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        windowManager = (WindowManager) contentView.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 暗色层的窗口动画，-1为无动画
     */
    public void setDarkStyle(int style) {
        darkStyle = style;
    }

    public void setDarkColor(int color) {
        darkColor = color;
    }

    /**
     * 暗色层回到从顶部开始
     */
    public void resetDarkPosition() {
        belowView = null;
    }

    /**
     * 暗色层从该控件底部开始
     */
    public void darkBelow(View view) {
        belowView = view;
    }

    @Override
    public void showAsDropDown(View anchor) {
        showDark(anchor);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        showDark(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showDark(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // The dim view is removed after the popup is dismissed. removeViewImmediate detaches it
        // synchronously, and clearing darkView lets the next show create a fresh layer.
        super.dismiss();
        if (darkView != null) {
            windowManager.removeViewImmediate(darkView);
            darkView = null;
        }
    }

    private void showDark(View anchor) {
        // A layer already on screen is kept. Showing again without a dismiss does not stack a
        // second dim view, and the existing one keeps its old position and colour.
        if (darkView != null) {
            return;
        }
        int top = 0;
        if (belowView != null) {
            int[] location = new int[2];
            belowView.getLocationOnScreen(location);
            // Screen y of the view's bottom edge. A view at screen y 200 with height 120 starts
            // the dim at 320. It is measured at show time, so the view must already be laid out.
            top = location[1] + belowView.getHeight();
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.token = anchor.getWindowToken();
        // Not focusable and not touchable, so key and touch events pass through the dim layer.
        // LAYOUT_IN_SCREEN lets y count from the screen top, matching getLocationOnScreen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.y = top;
        if (darkStyle != -1) {
            params.windowAnimations = darkStyle;
        }
        darkView = new View(anchor.getContext());
        darkView.setBackgroundColor(darkColor);
        windowManager.addView(darkView, params);
    }
}
