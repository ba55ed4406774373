/*
 * Wires RegisterAty's title widget, the five input fields, the two password-visibility icons, the
 * code button and the register button to their views by id. unbind clears them again. Every lookup
 * is required, so the layout must contain each id with the matching view type. A second unbind
 * throws rather than clearing the fields again.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class RegisterAty_ViewBinding implements Unbinder {
    private RegisterAty target;

    @UiThread
    public RegisterAty_ViewBinding(RegisterAty target) {
        // Uses the window's decor view as the lookup root, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterAty_ViewBinding(RegisterAty target, View source) {
        this.target = target;

        target.ctv = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
        target.registerUserTelEt = Utils.findRequiredViewAsType(source, R.id.registerUserTelEt, "field 'registerUserTelEt'", EditText.class);
        target.registerPwd = Utils.findRequiredViewAsType(source, R.id.registerPwd, "field 'registerPwd'", EditText.class);
        target.isHidenPwdImg = Utils.findRequiredViewAsType(source, R.id.isHidenPwdImg, "field 'isHidenPwdImg'", ImageView.class);
        target.registerConfirmPwd = Utils.findRequiredViewAsType(source, R.id.registerConfirmPwd, "field 'registerConfirmPwd'", EditText.class);
        target.isHidenPwdConfirmImg = Utils.findRequiredViewAsType(source, R.id.isHidenPwdConfirmImg, "field 'isHidenPwdConfirmImg'", ImageView.class);
        // The field parentUserNoEt is bound to the view with id registerParentUserNoEt.
        target.parentUserNoEt = Utils.findRequiredViewAsType(source, R.id.registerParentUserNoEt, "field 'parentUserNoEt'", EditText.class);
        target.noteCodeEt = Utils.findRequiredViewAsType(source, R.id.noteCodeEt, "field 'noteCodeEt'", EditText.class);
        target.noteCodeTxt = Utils.findRequiredViewAsType(source, R.id.noteCodeTxt, "field 'noteCodeTxt'", TextView.class);
        target.registerBtn = Utils.findRequiredViewAsType(source, R.id.registerBtn, "field 'registerBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterAty target = this.target;
        // Clearing target first makes any later unbind hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctv = null;
        target.registerUserTelEt = null;
        target.registerPwd = null;
        target.isHidenPwdImg = null;
        target.registerConfirmPwd = null;
        target.isHidenPwdConfirmImg = null;
        target.parentUserNoEt = null;
        target.noteCodeEt = null;
        target.noteCodeTxt = null;
        target.registerBtn = null;
    }
}
