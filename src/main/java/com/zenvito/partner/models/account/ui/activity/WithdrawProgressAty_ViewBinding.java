/*
 * Assigns each of WithdrawProgressAty's sixteen view fields from its layout and clears them again.
 * The constructor runs when the activity calls ButterKnife.bind after setContentView. A binding
 * holds its activity in target until unbind releases the views.
 */
package com.zenvito.partner.models.account.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class WithdrawProgressAty_ViewBinding implements Unbinder {
  private WithdrawProgressAty target;

  @UiThread
  public WithdrawProgressAty_ViewBinding(WithdrawProgressAty target) {
    // With the decor view as root, lookups only succeed after setContentView has installed
    // aty_withdrawprogress_layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawProgressAty_ViewBinding(WithdrawProgressAty target, View source) {
    // Stored so unbind can reach the activity; it is also the only record of whether this binding
    // has been released.
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type; the quoted field
    // name goes into the message. Names here must match the activity's fields exactly.
    target.ctv = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
    // Container rows are bound as LinearLayout, so changing them to another layout class in the
    // XML makes these lookups throw.
    target.progressLLyt = Utils.findRequiredViewAsType(source, R.id.progressLLyt, "field 'progressLLyt'", LinearLayout.class);
    target.withdrawprogressFirst = Utils.findRequiredViewAsType(source, R.id.withdrawprogress_first, "field 'withdrawprogressFirst'", LinearLayout.class);
    target.firstBankStateTxt = Utils.findRequiredViewAsType(source, R.id.firstBankStateTxt, "field 'firstBankStateTxt'", TextView.class);
    target.oneWithdrawContent = Utils.findRequiredViewAsType(source, R.id.oneWithdrawContent, "field 'oneWithdrawContent'", TextView.class);
    target.createDate = Utils.findRequiredViewAsType(source, R.id.createDate, "field 'createDate'", TextView.class);
    target.withdrawprogressSecond = Utils.findRequiredViewAsType(source, R.id.withdrawprogress_second, "field 'withdrawprogressSecond'", LinearLayout.class);
    target.secondBankStateLLyt = Utils.findRequiredViewAsType(source, R.id.secondBankStateLLyt, "field 'secondBankStateLLyt'", LinearLayout.class);
    target.twoWithdrawContent = Utils.findRequiredViewAsType(source, R.id.twoWithdrawContent, "field 'twoWithdrawContent'", TextView.class);
    target.secondBankStateTimeTxt = Utils.findRequiredViewAsType(source, R.id.secondBankStateTimeTxt, "field 'secondBankStateTimeTxt'", TextView.class);
    target.withdrawprogressSuccess = Utils.findRequiredViewAsType(source, R.id.withdrawprogress_success, "field 'withdrawprogressSuccess'", LinearLayout.class);
    // This is the view whose layout params showSuccessState replaces with
    // LinearLayout.LayoutParams.
    target.accountSuccessTxt = Utils.findRequiredViewAsType(source, R.id.accountSuccessTxt, "field 'accountSuccessTxt'", TextView.class);
    target.successDate = Utils.findRequiredViewAsType(source, R.id.successDate, "field 'successDate'", TextView.class);
    // paymentNum, withdrawMoney and accountBank are only filled after the progress query returns.
    target.paymentNum = Utils.findRequiredViewAsType(source, R.id.paymentNum, "field 'paymentNum'", TextView.class);
    target.withdrawMoney = Utils.findRequiredViewAsType(source, R.id.withdrawMoney, "field 'withdrawMoney'", TextView.class);
    target.accountBank = Utils.findRequiredViewAsType(source, R.id.accountBank, "field 'accountBank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawProgressAty target = this.target;
    // A second unbind, or any call after target was cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound; afterwards the activity holds no view
    // references from this binding.
    target.ctv = null;
    target.progressLLyt = null;
    target.withdrawprogressFirst = null;
    target.firstBankStateTxt = null;
    target.oneWithdrawContent = null;
    target.createDate = null;
    target.withdrawprogressSecond = null;
    target.secondBankStateLLyt = null;
    target.twoWithdrawContent = null;
    target.secondBankStateTimeTxt = null;
    target.withdrawprogressSuccess = null;
    target.accountSuccessTxt = null;
    target.successDate = null;
    target.paymentNum = null;
    target.withdrawMoney = null;
    target.accountBank = null;
  }
}
