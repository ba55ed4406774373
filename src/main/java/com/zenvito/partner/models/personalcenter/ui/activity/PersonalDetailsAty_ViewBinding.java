/*
 * Connects each view field of PersonalDetailsAty to its view in the layout and later disconnects
 * them. Construction looks up every bound id under the given root and assigns the result to the
 * matching activity field; unbind sets those same fields back to null. Each instance is meant to
 * be unbound once.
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

public class PersonalDetailsAty_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set; null after unbind.
   */
  private PersonalDetailsAty target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set, as onCreate does
   * with setContentView before ButterKnife.bind.
   */
  @UiThread
  public PersonalDetailsAty_ViewBinding(PersonalDetailsAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDetailsAty_ViewBinding(PersonalDetailsAty target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from the layout or belongs to another view
    // type; the quoted field name goes into that error message.
    target.ctv = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
    target.updateBtn = Utils.findRequiredViewAsType(source, R.id.updateBtn, "field 'updateBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    target.completeBtn = Utils.findRequiredViewAsType(source, R.id.completeBtn, "field 'completeBtn'", Button.class);
    target.detailsNameTxt = Utils.findRequiredViewAsType(source, R.id.detailsNameTxt, "field 'detailsNameTxt'", TextView.class);
    target.detailsIdCardTxt = Utils.findRequiredViewAsType(source, R.id.detailsIdCardTxt, "field 'detailsIdCardTxt'", TextView.class);
    target.accountNumExt = Utils.findRequiredViewAsType(source, R.id.accountNumExt, "field 'accountNumExt'", EditText.class);
    target.detailsSerialTxt = Utils.findRequiredViewAsType(source, R.id.detailsSerialTxt, "field 'detailsSerialTxt'", TextView.class);
    target.adrUpdateBtn = Utils.findRequiredViewAsType(source, R.id.adrUpdateBtn, "field 'adrUpdateBtn'", Button.class);
    target.adrCancelBtn = Utils.findRequiredViewAsType(source, R.id.adrCancelBtn, "field 'adrCancelBtn'", Button.class);
    target.adrCompleteBtn = Utils.findRequiredViewAsType(source, R.id.adrCompleteBtn, "field 'adrCompleteBtn'", Button.class);
    target.recipientsExt = Utils.findRequiredViewAsType(source, R.id.recipientsExt, "field 'recipientsExt'", EditText.class);
    target.telExt = Utils.findRequiredViewAsType(source, R.id.telExt, "field 'telExt'", EditText.class);
    target.shippingAdrExt = Utils.findRequiredViewAsType(source, R.id.shippingAdrExt, "field 'shippingAdrExt'", TextView.class);
    target.detailedAdr = Utils.findRequiredViewAsType(source, R.id.detailedAdr, "field 'detailedAdr'", EditText.class);
  }

  /**
   * Clears the stored target first and then every field it set, so the activity no longer holds
   * its views; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalDetailsAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctv = null;
    target.updateBtn = null;
    target.cancelBtn = null;
    target.completeBtn = null;
    target.detailsNameTxt = null;
    target.detailsIdCardTxt = null;
    target.accountNumExt = null;
    target.detailsSerialTxt = null;
    target.adrUpdateBtn = null;
    target.adrCancelBtn = null;
    target.adrCompleteBtn = null;
    target.recipientsExt = null;
    target.telExt = null;
    target.shippingAdrExt = null;
    target.detailedAdr = null;
  }
}
