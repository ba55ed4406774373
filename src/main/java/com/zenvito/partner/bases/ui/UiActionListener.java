/*
 * Callbacks a screen implements so other code can show toasts, messages, errors, a loading state
 * or a dialog.
 */
package com.zenvito.partner.bases.ui;

/**
 * UI Action
 */

public interface UiActionListener {
    void showToast(String toast);

    void showMessage(String message);

    void showError(String error);

    // 正在加载
    void showLoading();

    void hideLoading();

    void showDialog(String title, String content, String btnDesc);
}
