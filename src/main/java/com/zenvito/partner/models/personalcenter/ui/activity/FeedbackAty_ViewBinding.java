/*
 * Connects FeedbackAty's title widget, feedback field, counter label and submit button to views in
 * a layout, and clears them again on unbind. The one-argument constructor searches the activity's
 * window decor view. Each lookup fails fast if the id is missing or the view has an unexpected
 * type. An instance serves one target and may unbind only once.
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

public class FeedbackAty_ViewBinding implements Unbinder {
  private FeedbackAty target;

  @UiThread
  public FeedbackAty_ViewBinding(FeedbackAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackAty_ViewBinding(FeedbackAty target, View source) {
    this.target = target;

    // The quoted text is what the error message names if this lookup fails.
    target.titleWidget = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
    target.feeback = Utils.findRequiredViewAsType(source, R.id.feeback, "field 'feeback'", EditText.class);
    target.surplusNumberTxt = Utils.findRequiredViewAsType(source, R.id.surplusNumberTxt, "field 'surplusNumberTxt'", TextView.class);
    target.submitFeebackBtn = Utils.findRequiredViewAsType(source, R.id.submitFeebackBtn, "field 'submitFeebackBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackAty target = this.target;
    // Guards against a second unbind; the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so they are not reachable through it after
    // unbinding.
    target.titleWidget = null;
    target.feeback = null;
    target.surplusNumberTxt = null;
    target.submitFeebackBtn = null;
  }
}
