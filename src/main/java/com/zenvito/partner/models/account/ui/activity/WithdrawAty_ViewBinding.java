/*
 * Connects WithdrawAty's view fields to views in its layout and releases them again. The
 * constructor looks up each view by id under a root view and assigns it straight into the
 * activity's package-visible field. unbind clears the same fields and can run only once per
 * binding.
 */
package com.zenvito.partner.models.account.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class WithdrawAty_ViewBinding implements Unbinder {
  private WithdrawAty target;

  @UiThread
  public WithdrawAty_ViewBinding(WithdrawAty target) {
    // Uses the window's decor view as the lookup root, so this form only works once the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawAty_ViewBinding(WithdrawAty target, View source) {
    this.target = target;

    target.ctv = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.tv_account_bank_name, "field 'bankName'", TextView.class);
    target.bankCardNum = Utils.findRequiredViewAsType(source, R.id.tv_account_bank_code, "field 'bankCardNum'", TextView.class);
    target.withdrawMoney = Utils.findRequiredViewAsType(source, R.id.ed_account_money, "field 'withdrawMoney'", EditText.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.tv_account_prompt, "field 'prompt'", TextView.class);
    target.allWithdraw = Utils.findRequiredViewAsType(source, R.id.ll_account_all_give, "field 'allWithdraw'", LinearLayout.class);
    target.withdrawBtn = Utils.findRequiredViewAsType(source, R.id.btn_account_ok, "field 'withdrawBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawAty target = this.target;
    // A second unbind call lands here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.ctv = null;
    target.bankName = null;
    target.bankCardNum = null;
    target.withdrawMoney = null;
    target.prompt = null;
    target.allWithdraw = null;
    target.withdrawBtn = null;
  }
}
