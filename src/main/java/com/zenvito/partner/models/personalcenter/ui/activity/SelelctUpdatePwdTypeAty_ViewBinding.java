/*
 * Binds the title bar, the two choice buttons and the account text view of SelelctUpdatePwdTypeAty
 * from their resource ids, and nulls those fields on unbind.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class SelelctUpdatePwdTypeAty_ViewBinding implements Unbinder {
    private SelelctUpdatePwdTypeAty target;

    @UiThread
    public SelelctUpdatePwdTypeAty_ViewBinding(SelelctUpdatePwdTypeAty target) {
        // The decor view is the lookup root, so the content view must be set first; onCreate calls
        // setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelelctUpdatePwdTypeAty_ViewBinding(SelelctUpdatePwdTypeAty target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view has another type.
        target.ctv = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
        target.forgetBtn = Utils.findRequiredViewAsType(source, R.id.forgetBtn, "field 'forgetBtn'", Button.class);
        target.rememberBtn = Utils.findRequiredViewAsType(source, R.id.rememberBtn, "field 'rememberBtn'", Button.class);
        target.telContent = Utils.findRequiredViewAsType(source, R.id.telContent, "field 'telContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelelctUpdatePwdTypeAty target = this.target;
        // A second unbind throws because target is cleared on the first call. The local copy lets
        // the fields be nulled after the guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctv = null;
        target.forgetBtn = null;
        target.rememberBtn = null;
        target.telContent = null;
    }
}
