/*
 * View contract adding a single callback, onRefreshDone, to UiActionListener.
 */
package com.zenvito.partner.models.personalcenter.ui.views;

import com.zenvito.partner.bases.ui.UiActionListener;

public interface RefreshView extends UiActionListener {

    void onRefreshDone();
}
