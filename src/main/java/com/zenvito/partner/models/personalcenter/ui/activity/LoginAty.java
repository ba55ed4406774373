/*
 * Drives the login screen: it reads a phone number and password, checks them, and hands them to
 * LoginPresenter, with the outcome arriving through showLogin. onCreate binds views with
 * ButterKnife, wires up the presenter and registers this activity as the text watcher for both
 * inputs, so every edit re-evaluates the login button and the password clear icon. onResume
 * refills the phone field from the stored LoginInfo, and a successful login writes the entered
 * number back there before closing. The presenter is started in onCreate and released in
 * onDestroy.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.LoginInfo;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.utils.log.LogUtil;
import com.zenvito.partner.bases.utils.log.PromptUtil;
import com.zenvito.partner.bases.utils.system.IntentUtil;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.personalcenter.presenter.LoginPresenter;
import com.zenvito.partner.models.personalcenter.widgets.LoginViewHelper;
import com.zenvito.partner.models.personalcenter.widgets.PhoneValidator;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespLoginModel;
import com.zenvito.partner.models.personalcenter.ui.views.LoginView;

import java.util.ArrayList;
import java.util.List;

public class LoginAty extends BaseActivity implements TextWatcher, CommonTitleWidget.OnClickBackListener, LoginView{
    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget ctv;
    @BindView(R.id.userTelEt)
    EditText userTelEt;
    @BindView(R.id.userPwdEt)
    EditText userPwdEt;
    @BindView(R.id.loginRegisterTxt)
    TextView loginRegisterTxt;
    @BindView(R.id.loginForgetPwdTxt)
    TextView loginForgetPwdTxt;
    @BindView(R.id.loginBtn)
    Button loginBtn;
    @BindView(R.id.clearPwdLLyt)
    LinearLayout clearPwdLLyt;
    @BindView(R.id.clearPwdImg)
    ImageView clearPwdImg;
    @BindView(R.id.isHidenPwdLLyt)
    LinearLayout isHidenPwdLLyt;
    @BindView(R.id.isHidenPwdImg)
    ImageView isHidenPwdImg;
    @BindView(R.id.loginDescriptionTxt)
    TextView loginDescriptionTxt;
    /**
     * Built lazily by refreshLoginButton, holding the phone field and then the password field.
     */
    List<EditText> inputFields;
    LoginPresenter loginPresenter;
    /**
     * Tracks the eye toggle and starts true, so the first tap shows the password.
     */
    boolean pwdHidden=true;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.e("lunchModel","onNewIntent");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login_layout);
        // Must follow setContentView, since the generated LoginAty_ViewBinding looks views up
        // under the window decor view and throws if a required id is absent.
        ButterKnife.bind(this);
        LogUtil.e("lunchModel","onCreate");
        loginDescriptionTxt.setText("欢迎回到示例钱包");
        loginPresenter=new LoginPresenter(this);
        // Registers this activity with the presenter as its LoginView before starting it.
        loginPresenter.setView(this);
        loginPresenter.onStart();
        // Starts disabled, and refreshLoginButton re-enables it once both fields hold text.
        LoginViewHelper.setButtonState(loginBtn,false);
        ctv.setLeftIcon(null);
        ctv.init();
        ctv.setLeftContent("");
        ctv.setLeftContentColor(R.color.login_title_left);
        ctv.setOnClickBackListener(this);
        // Both fields share this one watcher, so onTextChanged cannot tell which field changed and
        // simply re-checks both.
        userTelEt.addTextChangedListener(this);
        userPwdEt.addTextChangedListener(this);
        loginRegisterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.startActivity(LoginAty.this,RegisterAty.class);
                // Finishing here removes the login screen when leaving for registration, unlike
                // the forgot-password link below.
                finish();
            }
        });
        loginForgetPwdTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.startActivity(LoginAty.this,ForgetPwdAty.class);
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // The checks run in order: phone present, phone accepted by PhoneValidator, then
                 // password present. Only the first failing check shows a long prompt, and login
                 // is called only when all of them pass.
                 if(userTelEt.getText()==null){
                     PromptUtil.getInstance(LoginAty.this).showLong(getString(R.string.login__userTel_erro));
                 }else if(!PhoneValidator.isValid(String.valueOf(userTelEt.getText()))){
                     PromptUtil.getInstance(LoginAty.this).showLong(getString(R.string.register_tel_error));
                 }else if(userPwdEt.getText()==null){
                     PromptUtil.getInstance(LoginAty.this).showLong(getString(R.string.login__pwd_error));
                 }else{
                     loginPresenter.login(String.valueOf(userTelEt.getText()), String.valueOf(userPwdEt.getText()));
                 }
            }
        });

        clearPwdLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPwdEt.setText("");
            }
        });

        isHidenPwdLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   // Example: with pwdHidden true a tap calls showPassword and sets the flag
                   // false, and the next tap calls hidePassword and sets it true again.
                   if(pwdHidden){
                       LoginViewHelper.showPassword(isHidenPwdImg,userPwdEt);
                       pwdHidden=false;
                   }else{
                       LoginViewHelper.hidePassword(isHidenPwdImg,userPwdEt);
                       pwdHidden=true;
                   }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from ForgetPwdAty, and replaces whatever was
        // typed. setText also fires onTextChanged, so the button state is refreshed.
        userTelEt.setText(MainApplication.getLoginInfo().getUserName());
    }

    @Override
    protected void onFinishBroadcast() {
    }

    @Override
    public void onCloseClick() {
        // Unlike the register link, this leaves LoginAty on the back stack.
        IntentUtil.startActivity(this, RegisterAty.class);

    }

    @Override
    public void showLogin(BaseResponseModel<RespLoginModel> respLoginModel) {
         // Stores the text of the phone field as the user name, not a value from respLoginModel,
         // and onResume reads it back next time.
         LoginInfo info = MainApplication.getLoginInfo();
         info.setUserName(String.valueOf(userTelEt.getText()));
         MainApplication.setLoginInfo(info);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshLoginButton();
        // Runs for edits to either field, but only the password field decides the clear icon.
        LoginViewHelper.updateClearIconVisibility(userPwdEt,clearPwdImg);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackClick() {
        onFinishBroadcast();
    }

    //切换登录按钮状态
    public void refreshLoginButton() {
            if(inputFields==null){
                inputFields = new ArrayList<>();
                this.inputFields.add(userTelEt);
                this.inputFields.add(userPwdEt);
            }
            boolean loginEnable = true;
            // Any one empty field disables the button; for example, a filled phone field with an
            // empty password gives false.
            for (EditText input : inputFields) {
                if (TextUtils.isEmpty(input.getText())) {
                    loginEnable = false;
                }
            }
            if (loginEnable) {
                LoginViewHelper.setButtonState(loginBtn, true);
            } else {
                LoginViewHelper.setButtonState(loginBtn, false);
            }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onCreate.
        loginPresenter.onDestroy();
    }
}
