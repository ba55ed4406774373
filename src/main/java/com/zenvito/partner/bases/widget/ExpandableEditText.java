/*
 * AppCompatEditText subclass with the three standard view constructors, so layouts can inflate it
 * by class name. It adds no behaviour of its own.
 */
package com.zenvito.partner.bases.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 搜索输入框（普通 EditText，供布局引用）。
 */
public class ExpandableEditText extends AppCompatEditText {

    public ExpandableEditText(Context context) {
        super(context);
    }

    public ExpandableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
