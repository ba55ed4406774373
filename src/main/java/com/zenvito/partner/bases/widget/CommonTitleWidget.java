/*
 * Title bar that inflates widget_common_title into this RelativeLayout and binds four TextViews.
 * The constructor sets the white background, then default visibility, then click routing. Text
 * colours are applied only when initStyle, or a method that calls it, is used. Many init, show and
 * set methods have the same effect as another one.
 */
package com.zenvito.partner.bases.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvito.partner.R;

/**
 * 通用标题栏：左侧返回项、中间标题、右侧操作项、关闭项。
 * 返回项和关闭项的点击交给 OnClickBackListener，右侧项由调用方通过 getRightObj() 设置点击。
 */
public class CommonTitleWidget extends RelativeLayout {

    public interface OnClickBackListener {
        void onBackClick();

        void onCloseClick();
    }

    private TextView backView;
    private TextView middleView;
    private TextView rightView;
    private TextView closeView;
    private OnClickBackListener onClickBackListener;

    /**
     * Chains to the three-argument constructor so inflation and setup happen in one place.
     */
    public CommonTitleWidget(Context context) {
        this(context, null);
    }

    public CommonTitleWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's children become this view's children and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_common_title, this, true);
        backView = findViewById(R.id.tv_title_widget_back);
        middleView = findViewById(R.id.tv_title_widget_middle);
        rightView = findViewById(R.id.tv_title_widget_right);
        closeView = findViewById(R.id.tv_title_widget_close);
        initBackground();
        initView();
        initListener();
    }

    public void setOnClickBackListener(OnClickBackListener listener) {
        this.onClickBackListener = listener;
    }

    /** 默认布局：返回项和标题显示，右侧项和关闭项隐藏。 */
    public void initView() {
        // Calling this later resets visibility and hides a right item that setRightContent had
        // shown.
        backView.setVisibility(VISIBLE);
        middleView.setVisibility(VISIBLE);
        rightView.setVisibility(GONE);
        closeView.setVisibility(GONE);
    }

    public void initListener() {
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when a click happens, so it can be set after construction;
                // while it is null, back and close do nothing.
                if (onClickBackListener != null) {
                    onClickBackListener.onBackClick();
                }
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBackListener != null) {
                    onClickBackListener.onCloseClick();
                }
            }
        });
    }

    /**
     * Only re-installs the back and close click handlers; views and styles are left untouched.
     */
    public void init() {
        initListener();
    }

    /** 默认文字颜色 */
    public void initStyle() {
        // Resolves the colour resource once and applies it to all four items, overriding any
        // colour set earlier for a single item.
        int color = ContextCompat.getColor(getContext(), R.color.title_widget_text);
        backView.setTextColor(color);
        middleView.setTextColor(color);
        rightView.setTextColor(color);
        closeView.setTextColor(color);
    }

    /**
     * Same effect as initStyle.
     */
    public void applyDefaultStyle() {
        initStyle();
    }

    /** 默认背景 */
    public void initBackground() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Sets the background and then the text colours; visibility is left unchanged.
     */
    public void initTitleBar() {
        initBackground();
        initStyle();
    }

    /**
     * initLeftView and initBackView only make the back item visible.
     */
    public void initLeftView() {
        showBackView();
    }

    public void initBackView() {
        showBackView();
    }

    /**
     * initTitleView and initMiddleView only make the title visible.
     */
    public void initTitleView() {
        middleView.setVisibility(VISIBLE);
    }

    public void initMiddleView() {
        middleView.setVisibility(VISIBLE);
    }

    /**
     * Clears the text and hides the item. A click listener attached through getRightObj stays
     * attached.
     */
    public void initRightView() {
        rightView.setText("");
        hideRightView();
    }

    public void showBackView() {
        backView.setVisibility(VISIBLE);
    }

    public void showCloseView() {
        closeView.setVisibility(VISIBLE);
    }

    public void showRightView() {
        rightView.setVisibility(VISIBLE);
    }

    public void hideRightView() {
        rightView.setVisibility(GONE);
    }

    /** 返回项左侧图标，null 则不显示图标 */
    public void setLeftIcon(Drawable icon) {
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the intrinsic size first.
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        backView.setCompoundDrawables(icon, null, null, null);
    }

    public void setBackIcon(Drawable icon) {
        setLeftIcon(icon);
    }

    public void setLeftContent(String content) {
        backView.setText(content);
    }

    /**
     * Takes a colour resource id, not a colour value; the same holds for setMiddelContetColor.
     */
    public void setLeftContentColor(int colorRes) {
        backView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setMiddelContent(String content) {
        middleView.setText(content);
    }

    public void setMiddelContetColor(int colorRes) {
        middleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setRightContent(String content) {
        rightView.setText(content);
        // Empty or null text leaves visibility unchanged, so a right item that is already shown
        // stays shown with no text.
        if (!TextUtils.isEmpty(content)) {
            showRightView();
        }
    }

    /**
     * Exposes the right item so callers can attach their own click listener.
     */
    public View getRightObj() {
        return rightView;
    }
}
