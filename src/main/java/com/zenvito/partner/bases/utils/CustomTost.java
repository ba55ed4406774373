/*
 * Wraps a Toast whose view comes from custom_toast_layout. makeText builds it with the message,
 * and show centres it before displaying.
 */
package com.zenvito.partner.bases.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvito.partner.R;

/**
 * Intro:自定义弹出
 */

public class CustomTost {

    private Toast mToast;

    private CustomTost(Context context, CharSequence message, int duration) {
        // Inflated with a null parent, so layout params from the root element are not applied.
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null);
        TextView tvMessage = toastRoot.findViewById(R.id.tostTxt);
        tvMessage.setText(message);
        mToast = new Toast(context);
        // The value goes straight to Toast, which expects Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        mToast.setDuration(duration); //设置显示时长
        mToast.setView(toastRoot); //将自定义view添加至Toast中
    }

    public static CustomTost makeText(Context context, CharSequence message, int duration) {
        return new CustomTost(context, message, duration);
    }

    public void show() {
        if (mToast != null) {
            // Re-centres on every show, so a gravity set earlier through setGravity is always
            // replaced.
            setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (mToast != null) {
            mToast.setGravity(gravity, xOffset, yOffset);
        }
    }
}
