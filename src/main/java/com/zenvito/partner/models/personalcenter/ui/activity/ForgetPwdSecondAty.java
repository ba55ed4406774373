/*
 * Second step of password recovery: the user types a new password twice. The finish button is
 * enabled only while both fields have text. A click rechecks that both are filled and that they
 * match exactly. It then asks PasswordPresenter to reset the password for the phone number passed
 * in the "forGetPwdTel" extra. onLogoutRequested, the LogoutView callback, closes the screen.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.utils.log.PromptUtil;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.personalcenter.presenter.PasswordPresenter;
import com.zenvito.partner.models.personalcenter.ui.views.LogoutView;
import com.zenvito.partner.models.personalcenter.widgets.LoginViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 描述：忘记密码
 */
public class ForgetPwdSecondAty extends BaseActivity implements TextWatcher, CommonTitleWidget.OnClickBackListener, LogoutView {

    PasswordPresenter presenter;
    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget ctv;


    /**
     * Bound to the view with id newUserTelEt; the code uses it as the new-password field.
     */
    @BindView(R.id.newUserTelEt)
    EditText newPwdEt;

    @BindView(R.id.confirmNewPwd)
    EditText confirmNewPwd;
    List<EditText> inputFields;

    @BindView(R.id.forGetFinishBtn)
    Button forGetFinishBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_forgetpwdsecond_layout);
        ButterKnife.bind(this);
        presenter = new PasswordPresenter(this);
        presenter.setView(this);
        presenter.onStart();
        // Starts disabled because refreshButtonState runs only when the text changes.
        LoginViewHelper.setButtonState(forGetFinishBtn, false); // 设置初始状态
        ctv.initBackView();
        ctv.initTitleView();
        ctv.setMiddelContent(getString(R.string.forgetpwd_loginPwd));
        ctv.setMiddelContetColor(R.color.login_icon_describe);
        ctv.setOnClickBackListener(this);

        newPwdEt.addTextChangedListener(this);
        confirmNewPwd.addTextChangedListener(this);

        forGetFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(String.valueOf(newPwdEt.getText()))) {
                    PromptUtil.getInstance(ForgetPwdSecondAty.this).showLong(getString(R.string.login__pwd_error));
                    return;
                } else if (TextUtils.isEmpty(String.valueOf(confirmNewPwd.getText()))) {
                    PromptUtil.getInstance(ForgetPwdSecondAty.this).showLong(getString(R.string.login__pwd_error));
                    return;
                } else if (newPwdEt.getText().toString().equals(confirmNewPwd.getText().toString())) {
                    // Needs the launching intent's extras, since getExtras() returns null without
                    // them and this call would throw. The confirm field is sent, which here equals
                    // the new-password field.
                    presenter.resetPassword(getIntent().getExtras().getString("forGetPwdTel"), String.valueOf(confirmNewPwd.getText()));
                } else {
                    PromptUtil.getInstance(ForgetPwdSecondAty.this).showLong(getString(R.string.register_reset_pwd_again_iserro));
                }
            }
        });

    }

    /**
     * Empty on this screen, so the presenter's onRefresh callback has no effect here.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLogoutRequested() {
        // Apart from Back, this is the only path in this class that closes the screen.
        onFinishBroadcast();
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
     * Builds the field list lazily on the first call, then enables the button only when both
     * password fields have text. For example, a filled first field and an empty confirmation leave
     * it disabled.
     */
    public void refreshButtonState() {

        if (inputFields == null) {
            inputFields = new ArrayList<>();
            inputFields.add(newPwdEt);
            inputFields.add(confirmNewPwd);
        }
        boolean shouldBeEnabled = true;
        for (EditText field : inputFields) {
            if (TextUtils.isEmpty(field.getText())) {
                shouldBeEnabled = false;
                break;
            }
        }
        if (shouldBeEnabled) {
            LoginViewHelper.setButtonState(forGetFinishBtn, true);
        } else {
            LoginViewHelper.setButtonState(forGetFinishBtn, false);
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
        // Releases the presenter created in onCreate.
        presenter.onDestroy();
    }

    @Override
    protected void onFinishBroadcast() {
        finish();
    }
}
