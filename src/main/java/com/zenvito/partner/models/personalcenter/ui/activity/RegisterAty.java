/*
 * Runs the registration form: the phone, password, confirmation, parent-number and code fields all
 * feed one TextWatcher, which enables the register button only while all five are non-empty. The
 * code button asks RegisterPresenter to send a code to the phone and starts a countdown on itself.
 * The register button validates the fields in a fixed order and passes four of the values to
 * presenter.register. onRefreshDone, the RefreshView callback, saves the phone as the login user
 * name and closes the screen.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.LoginInfo;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.utils.log.LogUtil;
import com.zenvito.partner.bases.utils.log.PromptUtil;
import com.zenvito.partner.bases.utils.system.IntentUtil;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.personalcenter.presenter.RegisterPresenter;
import com.zenvito.partner.models.personalcenter.ui.views.RefreshView;
import com.zenvito.partner.models.personalcenter.widgets.CountDownTextTimer;
import com.zenvito.partner.models.personalcenter.widgets.LoginViewHelper;
import com.zenvito.partner.models.personalcenter.widgets.PhoneValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 注册
 */
public class RegisterAty extends BaseActivity implements TextWatcher, CommonTitleWidget.OnClickBackListener, RefreshView {

    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget ctv;
    @BindView(R.id.registerUserTelEt)
    EditText registerUserTelEt;
    @BindView(R.id.registerPwd)
    EditText registerPwd;
    @BindView(R.id.isHidenPwdImg)
    ImageView isHidenPwdImg;
    @BindView(R.id.registerConfirmPwd)
    EditText registerConfirmPwd;
    @BindView(R.id.isHidenPwdConfirmImg)
    ImageView isHidenPwdConfirmImg;
    @BindView(R.id.registerParentUserNoEt)
    EditText parentUserNoEt;        //上级代理人编号
    @BindView(R.id.noteCodeEt)
    EditText noteCodeEt;
    @BindView(R.id.noteCodeTxt)
    TextView noteCodeTxt;
    @BindView(R.id.registerBtn)
    Button registerBtn;
    /**
     * Created in onCreate with this activity, which it also receives as its view.
     */
    RegisterPresenter presenter;

    List<EditText> inputFields;
    /**
     * Toggle states for the two eye icons; while a flag is true the next tap calls showPassword
     * and clears it.
     */
    boolean passwordHidden = true;
    boolean confirmPasswordHidden = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_register_layout);
        ButterKnife.bind(this);
        presenter = new RegisterPresenter(this);
        presenter.onStart();
        presenter.setView(this);

        // The button starts disabled until updateRegisterButton finds all five fields filled.
        LoginViewHelper.setButtonState(registerBtn, false);

        ctv.setBackIcon(null);
        ctv.hideRightView();
        ctv.setLeftContent("已有账号");
        ctv.setLeftContentColor(R.color.login_title_left);
        ctv.setOnClickBackListener(this);

        // Every field shares this watcher, so any edit re-checks all five fields, not only the one
        // that changed.
        registerUserTelEt.addTextChangedListener(this);
        registerPwd.addTextChangedListener(this);
        registerConfirmPwd.addTextChangedListener(this);
        parentUserNoEt.addTextChangedListener(this);
        // Prefill test values unless the base URL is the "ds" host
        if (!("https://ds.example/direct-selling-source/h5/".contains("ds"))){
            parentUserNoEt.setText("9614222778");
        }
        noteCodeEt.addTextChangedListener(this);
        if (!("https://ds.example/direct-selling-source/h5/".contains("ds"))){
            noteCodeEt.setText("888888");
        }

        noteCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending a code only requires a non-empty phone; the format check happens only on
                // register.
                if (TextUtils.isEmpty(String.valueOf(registerUserTelEt.getText()))) {
                    PromptUtil.getInstance(RegisterAty.this).showLong(getString(R.string.login__userTel_erro));
                    return;
                }
                // The countdown starts before the request is issued, regardless of how the request
                // turns out.
                new CountDownTextTimer(noteCodeTxt, 60000, 1000).start();
                presenter.sendRegisterCode(String.valueOf(registerUserTelEt.getText()));
            }
        });
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure; e.g. a non-empty but
                // invalid phone shows register_tel_error and the passwords are not checked.
                if (TextUtils.isEmpty(String.valueOf(registerUserTelEt.getText()))){
                    PromptUtil.getInstance(RegisterAty.this).showLong(getString(R.string.login__userTel_erro));
                    return;
                }
                if (!PhoneValidator.isValid(String.valueOf(registerUserTelEt.getText()))){
                    PromptUtil.getInstance(RegisterAty.this).showLong(getString(R.string.register_tel_error));
                    return;
                }
                if (TextUtils.isEmpty(String.valueOf(registerPwd.getText()))){
                    PromptUtil.getInstance(RegisterAty.this).showLong(getString(R.string.login__pwd_error));
                    return;
                }
                if (TextUtils.isEmpty(String.valueOf(registerConfirmPwd.getText()))){
                    PromptUtil.getInstance(RegisterAty.this).showLong(getString(R.string.login__pwd_error));
                    return;
                }
                // Exact string comparison, so case and trailing spaces must match.
                if (!registerConfirmPwd.getText().toString().equals(registerPwd.getText().toString())){
                    PromptUtil.getInstance(RegisterAty.this).showLong(getString(R.string.register_reset_pwd_again_iserro));
                    return;
                }
                if (TextUtils.isEmpty(String.valueOf(parentUserNoEt.getText()))){
                    PromptUtil.getInstance(RegisterAty.this).showLong(getString(R.string.register_parentUserNo_isnull));
                    return;
                }
                if (TextUtils.isEmpty(String.valueOf(noteCodeEt.getText()))){
                    PromptUtil.getInstance(RegisterAty.this).showLong(getString(R.string.register_notecode_isnull));
                    return;
                }

                // The confirmation is not sent; only phone, password, parent number and code go to
                // the presenter.
                presenter.register(String.valueOf(registerUserTelEt.getText()), String.valueOf(registerPwd.getText()),
                        String.valueOf(parentUserNoEt.getText()), String.valueOf(noteCodeEt.getText()));
            }
        });

        isHidenPwdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordHidden) {
                    LoginViewHelper.showPassword(isHidenPwdImg, registerPwd);
                    passwordHidden = false;
                } else {
                    LoginViewHelper.hidePassword(isHidenPwdImg, registerPwd);
                    passwordHidden = true;
                }
            }
        });
        isHidenPwdConfirmImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmPasswordHidden) {
                    LoginViewHelper.showPassword(isHidenPwdConfirmImg, registerConfirmPwd);
                    confirmPasswordHidden = false;
                } else {
                    LoginViewHelper.hidePassword(isHidenPwdConfirmImg, registerConfirmPwd);
                    confirmPasswordHidden = true;
                }
            }
        });
    }

    @Override
    public void onRefreshDone() {
        // Updates the shared login info in place, writes it back, then closes the screen.
        LoginInfo loginInfo = MainApplication.getLoginInfo();
        loginInfo.setUserName(String.valueOf(registerUserTelEt.getText()));
        MainApplication.setLoginInfo(loginInfo);
        onFinishBroadcast();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button state is recomputed on every keystroke; the before and after callbacks do
        // nothing.
        updateRegisterButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void updateRegisterButton() {
        // Built lazily on the first text change, by which time ButterKnife has bound every field.
        if (inputFields == null) {
            inputFields = new ArrayList<>();
            inputFields.add(registerUserTelEt);
            inputFields.add(registerPwd);
            inputFields.add(registerConfirmPwd);
            inputFields.add(noteCodeEt);
            inputFields.add(parentUserNoEt);
        }
        boolean isNotEmpty = true;
        for (EditText editText : inputFields) {
            // Once any field is empty the flag stays false; e.g. with only the code field empty
            // the button is disabled.
            isNotEmpty = TextUtils.isEmpty(editText.getText()) ? false : isNotEmpty;
        }
        if (isNotEmpty) {
            LoginViewHelper.setButtonState(registerBtn, true);
        } else {
            LoginViewHelper.setButtonState(registerBtn, false);
        }
    }

    @Override
    public void onBackClick() {
        // Opens the login screen before closing this one.
        IntentUtil.startActivity(this, LoginAty.class);
        onFinishBroadcast();
    }

    @Override
    public void onCloseClick() {
        onFinishBroadcast();
    }

    @Override
    protected void onFinishBroadcast() {
        finish();
        LogUtil.e("finishNow", "RegisterAty 关闭啦");
    }
}
