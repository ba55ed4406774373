/*
 * Connects CityAty's two view fields to the views in a layout and clears them again on unbind. The
 * one-argument constructor searches the activity's window decor view. An instance binds exactly
 * one target, and unbind may run only once.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class CityAty_ViewBinding implements Unbinder {
  private CityAty target;

  @UiThread
  public CityAty_ViewBinding(CityAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityAty_ViewBinding(CityAty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // text is what that error message names.
    target.titleWidget = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
    target.cityList = Utils.findRequiredViewAsType(source, R.id.provinceList, "field 'cityList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAty target = this.target;
    // A second unbind throws, because the target reference is cleared below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleWidget = null;
    target.cityList = null;
  }
}
