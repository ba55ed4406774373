/*
 * Binds the system-notice fragment's refresh layout, empty view and list from the given root view
 * into its fields by id, and throws if a required view is missing. unbind nulls them and can only
 * be called once.
 */
package com.zenvito.partner.models.message.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.models.message.widget.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemMsgFragment_ViewBinding implements Unbinder {
  private SystemMsgFragment target;

  @UiThread
  public SystemMsgFragment_ViewBinding(SystemMsgFragment target, View source) {
    this.target = target;

    target.swipereshlayout = Utils.findRequiredViewAsType(source, R.id.system_msg_swipereshlayout, "field 'swipereshlayout'", SmartRefreshLayout.class);
    // The empty view field is a plain View, so no type check is made.
    target.emptyview = Utils.findRequiredView(source, R.id.system_emptyview, "field 'emptyview'");
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.system_msg_recycleview, "field 'recycleview'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgFragment target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipereshlayout = null;
    target.emptyview = null;
    target.recycleview = null;
  }
}
