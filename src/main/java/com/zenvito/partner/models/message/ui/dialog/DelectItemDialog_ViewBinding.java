/*
 * Finds the two buttons of DelectItemDialog by id and stores them in its fields, and unbind clears
 * them again; each instance serves one target.
 */
package com.zenvito.partner.models.message.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;

public class DelectItemDialog_ViewBinding implements Unbinder {
  private DelectItemDialog target;

  @UiThread
  public DelectItemDialog_ViewBinding(DelectItemDialog target) {
    // Uses the window's decor view as the root, so it only finds the buttons once the dialog's
    // content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DelectItemDialog_ViewBinding(DelectItemDialog target, View source) {
    this.target = target;

    target.btnDelectItem = Utils.findRequiredViewAsType(source, R.id.btn_delect_item, "field 'btnDelectItem'", Button.class);
    target.btnCancleDelect = Utils.findRequiredViewAsType(source, R.id.btn_cancle_delect, "field 'btnCancleDelect'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DelectItemDialog target = this.target;
    // A second unbind throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDelectItem = null;
    target.btnCancleDelect = null;
  }
}
