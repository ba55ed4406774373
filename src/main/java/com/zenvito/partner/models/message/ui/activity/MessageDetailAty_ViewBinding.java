/*
 * Binds MessageDetailAty's five view fields by id from a root view, and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as the root, so the
 * content view must already be set. Every lookup is required: a missing or wrongly typed view
 * throws, naming the field. unbind may run only once.
 */
package com.zenvito.partner.models.message.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class MessageDetailAty_ViewBinding implements Unbinder {
  private MessageDetailAty target;

  @UiThread
  public MessageDetailAty_ViewBinding(MessageDetailAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailAty_ViewBinding(MessageDetailAty target, View source) {
    this.target = target;

    target.ctv = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.dateTxt, "field 'dateTxt'", TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.contentTxt, "field 'contentTxt'", TextView.class);
    target.jumpHrefTxt = Utils.findRequiredViewAsType(source, R.id.jumpHrefTxt, "field 'jumpHrefTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind call fails the check above and
    // throws IllegalStateException.
    this.target = null;

    target.ctv = null;
    target.titleTxt = null;
    target.dateTxt = null;
    target.contentTxt = null;
    target.jumpHrefTxt = null;
  }
}
