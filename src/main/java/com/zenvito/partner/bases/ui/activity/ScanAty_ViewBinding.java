/*
 * Fills ScanAty's two view fields from the view hierarchy and clears them again on unbind.
 */
package com.zenvito.partner.bases.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class ScanAty_ViewBinding implements Unbinder {
  private ScanAty target;

  @UiThread
  public ScanAty_ViewBinding(ScanAty target) {
    // Uses the window's decor view as the root, so the lookup covers the whole content view set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanAty_ViewBinding(ScanAty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mQRCodeView'", QRCodeView.class);
    target.ctv = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanAty target = this.target;
    // Clearing the target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQRCodeView = null;
    target.ctv = null;
  }
}
