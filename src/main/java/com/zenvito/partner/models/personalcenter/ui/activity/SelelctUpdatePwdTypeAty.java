/*
 * Shows the logged-in account with its middle digits masked and lets the user choose between the
 * forgotten-password flow and the known-password change flow. Each choice starts the next screen
 * and then finishes this one, so it does not stay on the back stack. The title bar's back and
 * close actions also finish it.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.utils.system.IntentUtil;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

public class SelelctUpdatePwdTypeAty extends BaseActivity implements CommonTitleWidget.OnClickBackListener {
    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget ctv;
    @BindView(R.id.forgetBtn)
    Button forgetBtn;
    @BindView(R.id.rememberBtn)
    Button rememberBtn;
    @BindView(R.id.telContent)
    TextView telContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_selelctupdatepwdtype_layout);
        ButterKnife.bind(this);
        ctv.initBackView();
        ctv.initMiddleView();
        ctv.setMiddelContent("修改密码");
        ctv.setOnClickBackListener(this);
        Spannable content;
        // Assumes a user name of at least 11 characters, since substring throws otherwise. For
        // example, 12345678901 becomes 123****8901, with characters 3 to 6 hidden.
        String tel = MainApplication.getLoginInfo().getUserName();
        String telFirst = tel.substring(0, 3);
        String telLast = tel.substring(7,11);
        content = new SpannableString("您是否记得账号 " + telFirst + "****" +
                telLast + "的登录密码");
        // highlight the masked account number
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
                7, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The range 7 to 19 covers the space after the 7-character prefix plus the 11-character
        // masked number at indices 8 to 18. The single-int AbsoluteSizeSpan size is in pixels.
        content.setSpan(new AbsoluteSizeSpan(48),
                7, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        telContent.setText(content);
        forgetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(SelelctUpdatePwdTypeAty.this, ForgetPwdAty.class);
                // Finishing after starting the next screen leaves ForgetPwdAty directly above the
                // previous screen.
                onFinishBroadcast();
            }
        });
        rememberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(SelelctUpdatePwdTypeAty.this, UpdatePasswordAty.class);
                onFinishBroadcast();
            }
        });
    }

    @Override
    protected void onFinishBroadcast() {
        // Every exit from this screen, from buttons or title bar, ends up here.
        finish();
    }

    @Override
    public void onBackClick() {
        onFinishBroadcast();
    }

    @Override
    public void onCloseClick() {
        onFinishBroadcast();
    }
}
