/*
 * Binds the five view fields of SendPartnerAty by id and clears them again. Each lookup uses
 * findRequiredViewAsType, which fails with an exception naming the field if the id is missing or
 * the view has the wrong type. unbind clears the stored activity first, so a second call throws
 * IllegalStateException, then sets each bound field back to null.
 */
package com.zenvito.partner.models.partner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

/**
 * 邀请合伙人
 */

public class SendPartnerAty_ViewBinding implements Unbinder {
    private SendPartnerAty activity;

    @UiThread
    public SendPartnerAty_ViewBinding(SendPartnerAty activity) {
        // Searches the window's decor view, so this form works only after the activity has set its
        // content view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SendPartnerAty_ViewBinding(SendPartnerAty activity, View source) {
        this.activity = activity;
        activity.ctv = Utils.findRequiredViewAsType(source, R.id.cvTilteCustom, "field 'ctv'", CommonTitleWidget.class);
        activity.sendCodeTxt = Utils.findRequiredViewAsType(source, R.id.sendCodeTxt, "field 'sendCodeTxt'", TextView.class);
        activity.sendQrCodeImg = Utils.findRequiredViewAsType(source, R.id.sendQrCodeImg, "field 'sendQrCodeImg'", ImageView.class);
        activity.copySendCodeBtn = Utils.findRequiredViewAsType(source, R.id.copySendCodeBtn, "field 'copySendCodeBtn'", Button.class);
        activity.sendPartnerBtn = Utils.findRequiredViewAsType(source, R.id.sendPartnerBtn, "field 'sendPartnerBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendPartnerAty target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.ctv = null;
        target.sendCodeTxt = null;
        target.sendQrCodeImg = null;
        target.copySendCodeBtn = null;
        target.sendPartnerBtn = null;
    }
}
