/*
 * Connects the nine view fields of UpdateActivity to the views in its layout and clears them
 * again. The constructor looks up each id in the source view and assigns it to the matching field,
 * and unbind sets every field back to null, which works only once.
 */
package com.zenvito.partner.bases.utils.upgrade.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has the wrong type, and the quoted
    // field name appears in that error.
    target.updateCode = Utils.findRequiredViewAsType(source, R.id.tv_update_code, "field 'updateCode'", TextView.class);
    target.updateContext = Utils.findRequiredViewAsType(source, R.id.tv_update_context, "field 'updateContext'", TextView.class);
    target.updateImmediately = Utils.findRequiredViewAsType(source, R.id.bt_update_immediately, "field 'updateImmediately'", Button.class);
    target.intallImmediately = Utils.findRequiredViewAsType(source, R.id.bt_intall_immediately, "field 'intallImmediately'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'cancel'", ImageView.class);
    target.progressRLyt = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'progressRLyt'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_update_down_load_progress, "field 'progressBar'", ProgressBar.class);
    target.updateFileSize = Utils.findRequiredViewAsType(source, R.id.tv_update_file_size, "field 'updateFileSize'", TextView.class);
    target.updatePercentage = Utils.findRequiredViewAsType(source, R.id.tv_update_percentage, "field 'updatePercentage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateActivity target = this.target;
    // A second unbind fails here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the activity no longer references its views, so code that touches them must
    // not run any more.
    target.updateCode = null;
    target.updateContext = null;
    target.updateImmediately = null;
    target.intallImmediately = null;
    target.cancel = null;
    target.progressRLyt = null;
    target.progressBar = null;
    target.updateFileSize = null;
    target.updatePercentage = null;
  }
}
