/*
 * Assigns all eleven view fields of LoginAty from its view tree and clears them on unbind, and
 * ButterKnife.bind in LoginAty reaches this class. Each lookup goes by layout id and throws an
 * exception naming the field if the view is missing or of another type, so the layout set in
 * LoginAty must provide every id used here.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class LoginAty_ViewBinding implements Unbinder {
  private LoginAty target;

  @UiThread
  public LoginAty_ViewBinding(LoginAty target) {
    // Uses the window decor view as the lookup root, so setContentView must have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAty_ViewBinding(LoginAty target, View source) {
    // Kept so that unbind can find the activity whose fields it set.
    this.target = target;

    // The description string names the field, so a failed lookup reports which binding broke.
    target.ctv = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
    target.userTelEt = Utils.findRequiredViewAsType(source, R.id.userTelEt, "field 'userTelEt'", EditText.class);
    target.userPwdEt = Utils.findRequiredViewAsType(source, R.id.userPwdEt, "field 'userPwdEt'", EditText.class);
    target.loginRegisterTxt = Utils.findRequiredViewAsType(source, R.id.loginRegisterTxt, "field 'loginRegisterTxt'", TextView.class);
    target.loginForgetPwdTxt = Utils.findRequiredViewAsType(source, R.id.loginForgetPwdTxt, "field 'loginForgetPwdTxt'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", Button.class);
    target.clearPwdLLyt = Utils.findRequiredViewAsType(source, R.id.clearPwdLLyt, "field 'clearPwdLLyt'", LinearLayout.class);
    target.clearPwdImg = Utils.findRequiredViewAsType(source, R.id.clearPwdImg, "field 'clearPwdImg'", ImageView.class);
    target.isHidenPwdLLyt = Utils.findRequiredViewAsType(source, R.id.isHidenPwdLLyt, "field 'isHidenPwdLLyt'", LinearLayout.class);
    target.isHidenPwdImg = Utils.findRequiredViewAsType(source, R.id.isHidenPwdImg, "field 'isHidenPwdImg'", ImageView.class);
    target.loginDescriptionTxt = Utils.findRequiredViewAsType(source, R.id.loginDescriptionTxt, "field 'loginDescriptionTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAty target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity stop holding its views after unbinding.
    target.ctv = null;
    target.userTelEt = null;
    target.userPwdEt = null;
    target.loginRegisterTxt = null;
    target.loginForgetPwdTxt = null;
    target.loginBtn = null;
    target.clearPwdLLyt = null;
    target.clearPwdImg = null;
    target.isHidenPwdLLyt = null;
    target.isHidenPwdImg = null;
    target.loginDescriptionTxt = null;
  }
}
