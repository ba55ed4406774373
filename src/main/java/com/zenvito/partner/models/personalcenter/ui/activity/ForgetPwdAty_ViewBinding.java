/*
 * Connects ForgetPwdAty's title widget, phone and code fields, code label and submit button to
 * views in a layout, and clears them again on unbind. The one-argument constructor searches the
 * activity's window decor view. Every lookup throws if the id is absent or the view has an
 * unexpected type. An instance binds one target and allows a single unbind.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class ForgetPwdAty_ViewBinding implements Unbinder {
  private ForgetPwdAty target;

  @UiThread
  public ForgetPwdAty_ViewBinding(ForgetPwdAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdAty_ViewBinding(ForgetPwdAty target, View source) {
    this.target = target;

    // The quoted text is only what the error message names if this lookup fails.
    target.titleWidget = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
    target.forGetPwdUserTelEt = Utils.findRequiredViewAsType(source, R.id.forGetPwdUserTelEt, "field 'forGetPwdUserTelEt'", EditText.class);
    target.noteCodeEt = Utils.findRequiredViewAsType(source, R.id.noteCodeEt, "field 'noteCodeEt'", EditText.class);
    target.noteCodeTxt = Utils.findRequiredViewAsType(source, R.id.noteCodeTxt, "field 'noteCodeTxt'", TextView.class);
    target.forGetBtn = Utils.findRequiredViewAsType(source, R.id.forGetBtn, "field 'forGetBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdAty target = this.target;
    // A repeated unbind throws, because the target reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds none of the five views through these fields.
    target.titleWidget = null;
    target.forGetPwdUserTelEt = null;
    target.noteCodeEt = null;
    target.noteCodeTxt = null;
    target.forGetBtn = null;
  }
}
