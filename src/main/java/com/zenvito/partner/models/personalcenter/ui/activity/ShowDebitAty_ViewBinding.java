/*
 * Binds the nine views that ShowDebitAty fills with card data (title bar, card container, bank
 * icon, text views and card-number widget) from their resource ids, and releases them in unbind.
 * Construction must happen on the UI thread after the layout is set, and unbind may run only once.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.BankCardNumDot;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class ShowDebitAty_ViewBinding implements Unbinder {
    private ShowDebitAty target;

    @UiThread
    public ShowDebitAty_ViewBinding(ShowDebitAty target) {
        // The one-argument form searches the whole window, so it finds views anywhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowDebitAty_ViewBinding(ShowDebitAty target, View source) {
        this.target = target;

        target.ctv = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
        // The card container must exist because ShowDebitAty casts its background to apply the
        // gradient.
        target.debitcardCardrLyt = Utils.findRequiredViewAsType(source, R.id.debitcard_card_rLyt, "field 'debitcardCardrLyt'", RelativeLayout.class);
        target.debitcardBankIconImg = Utils.findRequiredViewAsType(source, R.id.debitcardBankIconImg, "field 'debitcardBankIconImg'", ImageView.class);
        target.debitcardBankNameTxt = Utils.findRequiredViewAsType(source, R.id.debitcardBankNameTxt, "field 'debitcardBankNameTxt'", TextView.class);
        target.debitcardBankTypeTxt = Utils.findRequiredViewAsType(source, R.id.debitcardBankTypeTxt, "field 'debitcardBankTypeTxt'", TextView.class);
        target.customBankCardNum = Utils.findRequiredViewAsType(source, R.id.customBankCardNum, "field 'customBankCardNum'", BankCardNumDot.class);
        target.cardholderName = Utils.findRequiredViewAsType(source, R.id.cardholderName, "field 'cardholderName'", TextView.class);
        // Field name and id differ here: the view with id openBankAdr goes into openBankAdrTxt.
        target.openBankAdrTxt = Utils.findRequiredViewAsType(source, R.id.openBankAdr, "field 'openBankAdrTxt'", TextView.class);
        target.openBankInfo = Utils.findRequiredViewAsType(source, R.id.openBankInfo, "field 'openBankInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowDebitAty target = this.target;
        // Guards against a second unbind; target is cleared before the fields, so later calls hit
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views.
        target.ctv = null;
        target.debitcardCardrLyt = null;
        target.debitcardBankIconImg = null;
        target.debitcardBankNameTxt = null;
        target.debitcardBankTypeTxt = null;
        target.customBankCardNum = null;
        target.cardholderName = null;
        target.openBankAdrTxt = null;
        target.openBankInfo = null;
    }
}
