/*
 * Adapts a click into a call on the activity, passing the clicked view on. It holds the activity
 * for as long as the view keeps this listener.
 */
package com.zenvito.partner.models.realname.ui.activity;

import android.view.View;

/**
 * Forwards a click to onIdCardReverseClick. The constructor is private, so instances come only
 * from create.
 */
final class RealNameIdCardReverseClickDelegate implements View.OnClickListener {
  private final RealNameAuthenticationAty target;

  private RealNameIdCardReverseClickDelegate(RealNameAuthenticationAty target) {
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    target.onIdCardReverseClick(view);
  }

  public static View.OnClickListener create(RealNameAuthenticationAty target) {
    return new RealNameIdCardReverseClickDelegate(target);
  }
}
