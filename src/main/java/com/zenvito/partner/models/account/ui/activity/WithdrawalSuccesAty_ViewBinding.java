/*
 * Binds WithdrawalSuccesAty's five view fields from the activity's layout and releases them in
 * unbind. The one-argument constructor searches from the decor view, so it must run after
 * setContentView. Each lookup throws if its id is missing or the view has another type.
 */
package com.zenvito.partner.models.account.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class WithdrawalSuccesAty_ViewBinding implements Unbinder {
  private WithdrawalSuccesAty target;

  @UiThread
  public WithdrawalSuccesAty_ViewBinding(WithdrawalSuccesAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalSuccesAty_ViewBinding(WithdrawalSuccesAty target, View source) {
    this.target = target;

    target.ctv = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
    target.bankCard = Utils.findRequiredViewAsType(source, R.id.tv_account_bank_name_two, "field 'bankCard'", TextView.class);
    target.settleAmountTxt = Utils.findRequiredViewAsType(source, R.id.tv_account_extract_number, "field 'settleAmountTxt'", TextView.class);
    target.feeTxt = Utils.findRequiredViewAsType(source, R.id.tv_account_poundage, "field 'feeTxt'", TextView.class);
    // completeBtn must be a Button; onCreate attaches its click listener right after binding.
    target.completeBtn = Utils.findRequiredViewAsType(source, R.id.btn_account_succes, "field 'completeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalSuccesAty target = this.target;
    // Calling unbind twice throws here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctv = null;
    target.bankCard = null;
    target.settleAmountTxt = null;
    target.feeTxt = null;
    target.completeBtn = null;
  }
}
