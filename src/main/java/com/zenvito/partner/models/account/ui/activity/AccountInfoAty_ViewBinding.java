/*
 * Binds the eight @BindView fields of AccountInfoAty to views found under a root view, and sets
 * them back to null on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Every lookup is required, so a layout that lacks one of these ids, or holds a view
 * of another type under it, fails at bind time instead of later when the field is used.
 */
package com.zenvito.partner.models.account.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.models.account.ui.view.PinnedHeaderListView;

public class AccountInfoAty_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind; that null is what makes a second unbind throw.
     */
    private AccountInfoAty target;

    @UiThread
    public AccountInfoAty_ViewBinding(AccountInfoAty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountInfoAty_ViewBinding(AccountInfoAty target, View source) {
        this.target = target;

        target.withdrawRLLyt = Utils.findRequiredViewAsType(source, R.id.withdrawRLLyt, "field 'withdrawRLLyt'", RelativeLayout.class);
        target.backLLyt = Utils.findRequiredViewAsType(source, R.id.backLLyt, "field 'backLLyt'", LinearLayout.class);
        target.balanceTxt = Utils.findRequiredViewAsType(source, R.id.balanceTxt, "field 'balanceTxt'", TextView.class);
        target.accountStateTxt = Utils.findRequiredViewAsType(source, R.id.accountStateTxt, "field 'accountStateTxt'", TextView.class);
        target.searchLLyt = Utils.findRequiredViewAsType(source, R.id.searchLLyt, "field 'searchLLyt'", RelativeLayout.class);
        target.searchTxt = Utils.findRequiredViewAsType(source, R.id.searchTxt, "field 'searchTxt'", TextView.class);
        target.searchDateLLyt = Utils.findRequiredViewAsType(source, R.id.searchDateLLyt, "field 'searchDateLLyt'", LinearLayout.class);
        target.historiesListView = Utils.findRequiredViewAsType(source, R.id.historiesListView, "field 'historiesListView'", PinnedHeaderListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountInfoAty target = this.target;
        // Unbinding twice throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.withdrawRLLyt = null;
        target.backLLyt = null;
        target.balanceTxt = null;
        target.accountStateTxt = null;
        target.searchLLyt = null;
        target.searchTxt = null;
        target.searchDateLLyt = null;
        target.historiesListView = null;
    }
}
