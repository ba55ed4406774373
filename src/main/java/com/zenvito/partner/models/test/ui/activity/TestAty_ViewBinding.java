/*
 * Binds and unbinds TestAty's button. The one-argument constructor searches the activity's decor
 * view, assigns the R.id.button view to btn, and unbind clears btn and the target.
 */
package com.zenvito.partner.models.test.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;

public class TestAty_ViewBinding implements Unbinder {
  private TestAty target;

  @UiThread
  public TestAty_ViewBinding(TestAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestAty_ViewBinding(TestAty target, View source) {
    this.target = target;

    target.btn = Utils.findRequiredViewAsType(source, R.id.button, "field 'btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestAty target = this.target;
    // Because the first unbind nulls target, any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;
  }
}
