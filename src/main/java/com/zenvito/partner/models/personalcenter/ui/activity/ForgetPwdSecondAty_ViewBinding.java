/*
 * Assigns the title widget, two text inputs and the finish button of ForgetPwdSecondAty from its
 * view tree, and clears them again on unbind. The constructor stores the target and looks each
 * view up by id, and unbind reverses that exactly once per binding.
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

public class ForgetPwdSecondAty_ViewBinding implements Unbinder {
  private ForgetPwdSecondAty target;

  @UiThread
  public ForgetPwdSecondAty_ViewBinding(ForgetPwdSecondAty target) {
    // Looks views up under the activity's window decor view, so the content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdSecondAty_ViewBinding(ForgetPwdSecondAty target, View source) {
    this.target = target;

    target.ctv = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
    target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.newUserTelEt, "field 'newPwdEt'", EditText.class);
    target.confirmNewPwd = Utils.findRequiredViewAsType(source, R.id.confirmNewPwd, "field 'confirmNewPwd'", EditText.class);
    target.forGetFinishBtn = Utils.findRequiredViewAsType(source, R.id.forGetFinishBtn, "field 'forGetFinishBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdSecondAty target = this.target;
    // Nulling target first makes any second unbind call throw instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctv = null;
    target.newPwdEt = null;
    target.confirmNewPwd = null;
    target.forGetFinishBtn = null;
  }
}
