/*
 * Wires ProvinceAty's title widget and province list to their views by id, and detaches them again
 * on unbind. A second unbind throws rather than clearing fields again.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class ProvinceAty_ViewBinding implements Unbinder {
    private ProvinceAty target;

    @UiThread
    public ProvinceAty_ViewBinding(ProvinceAty target) {
        // Uses the window's decor view as the lookup root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProvinceAty_ViewBinding(ProvinceAty target, View source) {
        this.target = target;

        // A required lookup fails if the id is absent or the view has another type.
        target.ctv = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
        target.provinceList = Utils.findRequiredViewAsType(source, R.id.provinceList, "field 'provinceList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProvinceAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctv = null;
        target.provinceList = null;
    }
}
