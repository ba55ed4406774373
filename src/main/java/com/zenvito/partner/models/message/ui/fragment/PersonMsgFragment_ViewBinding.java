/*
 * Looks up the fragment's refresh layout, empty view and list by id in the given root view and
 * stores them in its fields. unbind sets them back to null and can only be called once.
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

public class PersonMsgFragment_ViewBinding implements Unbinder {
  private PersonMsgFragment target;

  @UiThread
  public PersonMsgFragment_ViewBinding(PersonMsgFragment target, View source) {
    this.target = target;

    target.swipereshlayout = Utils.findRequiredViewAsType(source, R.id.person_msg_swipereshlayout, "field 'swipereshlayout'", SmartRefreshLayout.class);
    // A plain lookup without a type cast, since the field is a View.
    target.emptyview = Utils.findRequiredView(source, R.id.emptyview, "field 'emptyview'");
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.person_msg_recycleview, "field 'recycleview'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonMsgFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipereshlayout = null;
    target.emptyview = null;
    target.recycleview = null;
  }
}
