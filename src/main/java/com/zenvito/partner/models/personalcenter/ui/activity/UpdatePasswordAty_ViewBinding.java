/*
 * Binds the title bar, the three password inputs and the submit button of UpdatePasswordAty from
 * their resource ids. It clears those fields on unbind so the activity no longer holds its views.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class UpdatePasswordAty_ViewBinding implements Unbinder {
    private UpdatePasswordAty target;

    @UiThread
    public UpdatePasswordAty_ViewBinding(UpdatePasswordAty target) {
        // Delegates with the window's decor view as root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdatePasswordAty_ViewBinding(UpdatePasswordAty target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, with the quoted field
        // name in the message.
        target.ctv = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
        target.updateOldPwdEt = Utils.findRequiredViewAsType(source, R.id.updateOldPwdEt, "field 'updateOldPwdEt'", EditText.class);
        target.updateNewPwdEt = Utils.findRequiredViewAsType(source, R.id.updateNewPwdEt, "field 'updateNewPwdEt'", EditText.class);
        target.updateConfirmPwdEt = Utils.findRequiredViewAsType(source, R.id.updateConfirmPwdEt, "field 'updateConfirmPwdEt'", EditText.class);
        target.updatePwdBtn = Utils.findRequiredViewAsType(source, R.id.updatePwdBtn, "field 'updatePwdBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdatePasswordAty target = this.target;
        // Calling unbind twice throws, since target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctv = null;
        target.updateOldPwdEt = null;
        target.updateNewPwdEt = null;
        target.updateConfirmPwdEt = null;
        target.updatePwdBtn = null;
    }
}
