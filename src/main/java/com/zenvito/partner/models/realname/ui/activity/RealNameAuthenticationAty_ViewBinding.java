/*
 * Connects RealNameAuthenticationAty's eleven form views, from title widget to submit button, to
 * their ids, and sets each of them back to null on unbind. The one-argument constructor searches
 * the window's decor view; the other searches a given view.
 */
package com.zenvito.partner.models.realname.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class RealNameAuthenticationAty_ViewBinding implements Unbinder {
    private RealNameAuthenticationAty target;

    @UiThread
    public RealNameAuthenticationAty_ViewBinding(RealNameAuthenticationAty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameAuthenticationAty_ViewBinding(RealNameAuthenticationAty target, View source) {
        // Each lookup throws when the view is missing or of another type and names the field in
        // its message, so onCreate can use every field without null checks.
        this.target = target;
        // The title is found under cvTilte here, while FaceRecognitionAty uses cvTilteCustom; each
        // id must exist in its own layout.
        target.titleWidget = Utils.findRequiredViewAsType(source, R.id.cvTilte, "field 'titleWidget'", CommonTitleWidget.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
        target.idCardEt = Utils.findRequiredViewAsType(source, R.id.idCardEt, "field 'idCardEt'", EditText.class);
        target.idCardFontLLyt = Utils.findRequiredViewAsType(source, R.id.idCardFontLLyt, "field 'idCardFontLLyt'", LinearLayout.class);
        target.idCardFontImg = Utils.findRequiredViewAsType(source, R.id.idCardFontImg, "field 'idCardFontImg'", ImageView.class);
        target.idCardReverseLLyt = Utils.findRequiredViewAsType(source, R.id.idCardReverseLLyt, "field 'idCardReverseLLyt'", LinearLayout.class);
        target.idCardReverseImg = Utils.findRequiredViewAsType(source, R.id.idCardReverseImg, "field 'idCardReverseImg'", ImageView.class);
        target.agreementCb = Utils.findRequiredViewAsType(source, R.id.agreementCb, "field 'agreementCb'", CheckBox.class);
        target.agreementLLyt = Utils.findRequiredViewAsType(source, R.id.agreementLLyt, "field 'agreementLLyt'", LinearLayout.class);
        target.protocolTxt = Utils.findRequiredViewAsType(source, R.id.protocolTxt, "field 'protocolTxt'", TextView.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameAuthenticationAty target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call fails the check above.
        this.target = null;
        target.titleWidget = null;
        target.nameEt = null;
        target.idCardEt = null;
        target.idCardFontLLyt = null;
        target.idCardFontImg = null;
        target.idCardReverseLLyt = null;
        target.idCardReverseImg = null;
        target.agreementCb = null;
        target.agreementLLyt = null;
        target.protocolTxt = null;
        target.submitBtn = null;
    }
}
