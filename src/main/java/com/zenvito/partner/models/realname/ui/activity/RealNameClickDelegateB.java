package com.zenvito.partner.models.realname.ui.activity;

import android.view.View;

/**
 * Forwards a click to onIdCardFrontClick. The constructor is private, so instances come only from
 * create.
 */
final class RealNameClickDelegateB implements View.OnClickListener {
  private final RealNameAuthenticationAty target;

  private RealNameClickDelegateB(RealNameAuthenticationAty target) {
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    target.onIdCardFrontClick(view);
  }

  public static View.OnClickListener create(RealNameAuthenticationAty target) {
    return new RealNameClickDelegateB(target);
  }
}
