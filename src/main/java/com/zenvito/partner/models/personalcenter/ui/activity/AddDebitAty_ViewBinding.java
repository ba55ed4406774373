/*
 * Binds AddDebitAty's package-private view fields to the views in its layout and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument form searches any given root. Each lookup is required and typed, so a missing id or
 * a wrong view class fails when binding, not when the field is used later.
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

public class AddDebitAty_ViewBinding implements Unbinder {
    private AddDebitAty target;

    @UiThread
    public AddDebitAty_ViewBinding(AddDebitAty target) {
        // The decor view is the root of the whole window, so every id set by setContentView can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDebitAty_ViewBinding(AddDebitAty target, View source) {
        this.target = target;

        // The quoted field name is used only to describe which binding failed when a view is
        // missing or has the wrong type.
        target.ctv = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
        target.accountNameExt = Utils.findRequiredViewAsType(source, R.id.accountNameExt, "field 'accountNameExt'", TextView.class);
        target.idCardExt = Utils.findRequiredViewAsType(source, R.id.idCardExt, "field 'idCardExt'", TextView.class);
        target.bankNumExt = Utils.findRequiredViewAsType(source, R.id.bankNumExt, "field 'bankNumExt'", EditText.class);
        target.openBankExt = Utils.findRequiredViewAsType(source, R.id.openBankExt, "field 'openBankExt'", TextView.class);
        target.openBankAdressExt = Utils.findRequiredViewAsType(source, R.id.openBankAdressExt, "field 'openBankAdressExt'", TextView.class);
        target.openBankBranchInfoExt = Utils.findRequiredViewAsType(source, R.id.openBankBranchInfoExt, "field 'openBankBranchInfoExt'", TextView.class);
        target.errorToastTxt = Utils.findRequiredViewAsType(source, R.id.errorToastTxt, "field 'errorToastTxt'", TextView.class);
        target.saveDebitcardBtn = Utils.findRequiredViewAsType(source, R.id.saveDebitcardBtn, "field 'saveDebitcardBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDebitAty target = this.target;
        // Clearing target first makes a second unbind throw instead of quietly nulling fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctv = null;
        target.accountNameExt = null;
        target.idCardExt = null;
        target.bankNumExt = null;
        target.openBankExt = null;
        target.openBankAdressExt = null;
        target.openBankBranchInfoExt = null;
        target.errorToastTxt = null;
        target.saveDebitcardBtn = null;
    }
}
