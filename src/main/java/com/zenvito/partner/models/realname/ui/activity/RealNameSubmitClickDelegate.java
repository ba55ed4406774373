/*
 * Turns a click into a call of the activity's onSubmitClick with the clicked view, so a listener
 * can be set without an anonymous class. Each listener keeps the one activity it was made for.
 */
package com.zenvito.partner.models.realname.ui.activity;

import android.view.View;

/**
 * Forwards a click to onSubmitClick. The constructor is private, so instances come only from
 * create.
 */
final class RealNameSubmitClickDelegate implements View.OnClickListener {
  private final RealNameAuthenticationAty target;

  private RealNameSubmitClickDelegate(RealNameAuthenticationAty target) {
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    target.onSubmitClick(view);
  }

  public static View.OnClickListener create(RealNameAuthenticationAty target) {
    return new RealNameSubmitClickDelegate(target);
  }
}
