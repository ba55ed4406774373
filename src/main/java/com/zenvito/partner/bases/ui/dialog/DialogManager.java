/*
 * Holds at most one loading HUD at a time. show first tears down any visible HUD, then builds an
 * indeterminate spinner labelled for loading. It displays that spinner only while the owning
 * activity is not finishing. dismiss hides the spinner and drops the reference.
 */
package com.zenvito.partner.bases.ui.dialog;

import android.app.Activity;
import android.content.Context;

import com.zenvito.partner.bases.utils.log.LogUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * 【对话框管理】
 *
 * <p/>
 * 一个 Dialog 管理类。
 * </p>
 */
public class DialogManager {

    /**
     * Dialog 的类型：默认
     */
    public static final int TYPE_DEFAULT = 0;

    /**
     * Dialog 的类型：加载中
     */
    public static final int TYPE_SPINNER = 1;

    /**
     * Null before the first show and after a visible HUD has been dismissed.
     */
    protected KProgressHUD progressHud;

    /**
     * 显示一个对话框
     *
     * @param context  上下文
     * @param dialogId Dialog 的类型
     */
    public void show(Context context, int dialogId) {

        dismiss();
        // Both branches build the same spinner, so the dialog id does not change what is shown.
        switch (dialogId) {
            case TYPE_SPINNER:
                progressHud = KProgressHUD.create(context)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("正在加载");
                break;
            default:
                progressHud = KProgressHUD.create(context)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("正在加载");
                break;
        }
        try {
            // The context must be an Activity; any other context throws on the cast, the exception
            // is caught and logged, and nothing is shown.
            if (activityIsAlive((Activity) context))
                progressHud.show();

        } catch (Exception ex) {
            LogUtil.e("fk", "DialogManager " + ex.getMessage());

        }
    }

    public void dismiss() {
        // A HUD that was created but is not showing keeps its reference, and the next show
        // replaces it.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
            progressHud = null;
        }
    }

    /**
     * activity是否存活
     *
     * @param activity 上下文
     * @return activity是否存活
     */
    private boolean activityIsAlive(Activity activity) {
        return !activity.isFinishing();
    }
}
