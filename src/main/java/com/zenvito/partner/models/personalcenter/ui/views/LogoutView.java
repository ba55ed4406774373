/*
 * View contract adding onRefresh and onLogoutRequested to UiActionListener.
 */
package com.zenvito.partner.models.personalcenter.ui.views;

import com.zenvito.partner.bases.ui.UiActionListener;

public interface LogoutView extends UiActionListener {

    void onRefresh();

    void onLogoutRequested();
}
