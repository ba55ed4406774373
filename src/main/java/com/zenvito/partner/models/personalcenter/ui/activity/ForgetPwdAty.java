/*
 * First step of password recovery: the user enters a phone number and an SMS code. Tapping the
 * code label checks the phone, starts a 60-second countdown on that label and asks
 * PasswordPresenter to send a code. Submitting checks the phone and code and calls findPassword.
 * onRefresh, the LogoutView callback, then opens ForgetPwdSecondAty with the phone number and
 * closes this screen. The submit button is enabled only while both fields are non-empty, and a
 * logged-in user gets the phone field prefilled and locked.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.utils.log.PromptUtil;
import com.zenvito.partner.bases.utils.system.IntentUtil;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.personalcenter.presenter.PasswordPresenter;
import com.zenvito.partner.models.personalcenter.ui.views.LogoutView;
import com.zenvito.partner.models.personalcenter.widgets.CountDownTextTimer;
import com.zenvito.partner.models.personalcenter.widgets.LoginViewHelper;
import com.zenvito.partner.models.personalcenter.widgets.PhoneValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 描述：忘记密码
 */
public class ForgetPwdAty extends BaseActivity implements TextWatcher, CommonTitleWidget.OnClickBackListener, LogoutView {

    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget titleWidget;

    @BindView(R.id.forGetPwdUserTelEt)
    EditText forGetPwdUserTelEt;

    @BindView(R.id.noteCodeEt)
    EditText noteCodeEt;

    @BindView(R.id.noteCodeTxt)
    TextView noteCodeTxt;

    @BindView(R.id.forGetBtn)
    Button forGetBtn;

    PasswordPresenter presenter;
    List<EditText> inputFields;
    /** The code's 60 s countdown; it ends with the screen. */
    private CountDownTextTimer codeTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_forgetpwd_layout);
        ButterKnife.bind(this);
        // The presenter is created, given this view and started here, and its onDestroy is called
        // from this activity's onDestroy.
        presenter = new PasswordPresenter(this);
        presenter.setView(this);
        presenter.onStart();
        // Starts disabled because refreshButtonState runs only when the text changes.
        LoginViewHelper.setButtonState(forGetBtn, false); // 设置初始状态
        titleWidget.initBackView();
        titleWidget.initTitleView();
        titleWidget.setMiddelContent(getString(R.string.forgetpwd_loginPwd));
        titleWidget.setMiddelContetColor(R.color.login_icon_describe);
        titleWidget.setOnClickBackListener(this);
        // When logged in, the phone field is filled with the stored user name (the phone) and
        // locked against edits.
        if (!TextUtils.isEmpty(MainApplication.getLoginInfo().getLoginKey())) {
            // The stored user name is used as the phone number. The text watchers are attached
            // after this, so the prefill does not trigger refreshButtonState.
            forGetPwdUserTelEt.setText(MainApplication.getLoginInfo().getUserName());
            forGetPwdUserTelEt.setEnabled(false);
        }
        forGetPwdUserTelEt.addTextChangedListener(this);
        noteCodeEt.addTextChangedListener(this);

        if (!"https://ds.app.example/direct-selling-source/h5/".contains("ds")) {//假数据,非生产环境
            noteCodeEt.setText("888888");
        }
        noteCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same phone checks are repeated on submit, because the field can change
                // between sending a code and submitting.
                if (TextUtils.isEmpty(String.valueOf(forGetPwdUserTelEt.getText()))) {
                    PromptUtil.getInstance(ForgetPwdAty.this).showLong(getString(R.string.login__userTel_erro));
                    return;
                } else if (!PhoneValidator.isValid(String.valueOf(forGetPwdUserTelEt.getText()))) {
                    PromptUtil.getInstance(ForgetPwdAty.this).showLong(getString(R.string.register_tel_error));
                    return;
                }
                // 60000 ms total with 1000 ms ticks gives 60 updates of the label. Each tap
                // replaces codeTimer with a new timer.
                codeTimer = new CountDownTextTimer(noteCodeTxt, 60000L, 1000L);
                codeTimer.start();

                // The countdown starts before the request is sent, whether or not sending the code
                // succeeds.
                presenter.sendCheckCode(String.valueOf(forGetPwdUserTelEt.getText()));
            }
        });

        forGetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(forGetPwdUserTelEt.getText())) {
                    PromptUtil.getInstance(ForgetPwdAty.this).showLong(getString(R.string.login__userTel_erro));
                    return;
                } else if (!PhoneValidator.isValid(String.valueOf(forGetPwdUserTelEt.getText()))) {
                    PromptUtil.getInstance(ForgetPwdAty.this).showLong(getString(R.string.register_tel_error));
                    return;
                } else if (TextUtils.isEmpty(String.valueOf(noteCodeEt.getText()))) {
                    PromptUtil.getInstance(ForgetPwdAty.this).showLong(getString(R.string.register_notecode_isnull));
                    return;
                }
                // Only the phone and the code are sent. The new password is chosen on the next
                // screen.
                presenter.findPassword(String.valueOf(forGetPwdUserTelEt.getText()), String.valueOf(noteCodeEt.getText()));
            }
        });
    }

    @Override
    public void onRefresh() {
        Bundle bundle = new Bundle();
        // ForgetPwdSecondAty reads the number back under the same "forGetPwdTel" key, so the two
        // keys must stay equal.
        bundle.putString("forGetPwdTel", String.valueOf(forGetPwdUserTelEt.getText()));
        IntentUtil.startActivity(ForgetPwdAty.this, ForgetPwdSecondAty.class, bundle);
        // Finishing here means Back on the next screen does not return to this step.
        finish();
    }

    @Override
    public void onLogoutRequested() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        refreshButtonState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Builds the field list lazily on the first call, then enables the button only if every field
     * has text. For example, a filled phone and an empty code leave the button disabled.
     */
    public void refreshButtonState() {
        if (inputFields == null) {
            inputFields = new ArrayList<>();
            inputFields.add(forGetPwdUserTelEt);
            inputFields.add(noteCodeEt);
        }
        boolean shouldBeEnabled = true;
        for (EditText field : inputFields) {
            if (TextUtils.isEmpty(field.getText())) {
                shouldBeEnabled = false;
                break;
            }
        }
        if (shouldBeEnabled) {
            LoginViewHelper.setButtonState(forGetBtn, true);
        } else {
            LoginViewHelper.setButtonState(forGetBtn, false);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * Does nothing, so the close action stays on this screen.
     */
    @Override
    public void onCloseClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A timer exists only if a code was requested; cancelling it stops further ticks after the
        // screen is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        presenter.onDestroy();
    }

    /**
     * Empty here, unlike the sibling screens where it calls finish().
     */
    @Override
    protected void onFinishBroadcast() {

    }

}
