/*
 * Fills the activity's four view fields by looking each one up by id under a root view, and sets
 * them back to null on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup is required, so a missing id or a wrong view type fails at bind time
 * with a message naming the field. unbind works once; after that target is null, so a second call
 * throws IllegalStateException.
 */
package com.zenvito.partner.models.realname.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class UploadingHandIdCardAty_ViewBinding implements Unbinder {
  private UploadingHandIdCardAty target;

  @UiThread
  public UploadingHandIdCardAty_ViewBinding(UploadingHandIdCardAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadingHandIdCardAty_ViewBinding(UploadingHandIdCardAty target, View source) {
    this.target = target;

    target.ctv = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
    target.handCardImg = Utils.findRequiredViewAsType(source, R.id.handCardImg, "field 'handCardImg'", ImageView.class);
    target.handCardLLyt = Utils.findRequiredViewAsType(source, R.id.handCardLLyt, "field 'handCardLLyt'", LinearLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.realnameSubmitBtn, "field 'submitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadingHandIdCardAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctv = null;
    target.handCardImg = null;
    target.handCardLLyt = null;
    target.submitBtn = null;
  }
}
