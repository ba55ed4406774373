/*
 * Static helpers shared by the login screens: button and clear-icon state, password visibility and
 * login gating. checkLoginRequired and logOut both depend on the login key in MainApplication's
 * LoginInfo and on MainActivity.instance to start LoginAty. Because logOut stores an empty key,
 * every later checkLoginRequired call returns true until a new key is saved.
 */
package com.zenvito.partner.models.personalcenter.widgets;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.LoginInfo;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.utils.system.IntentUtil;
import com.zenvito.partner.models.main.ui.MainActivity;
import com.zenvito.partner.models.personalcenter.ui.activity.LoginAty;

public class LoginViewHelper {
    /**
     * Sets both selected and enabled, so a selector drawable keyed on either state follows the
     * same flag.
     */
    public static void setButtonState(Button btn, boolean isEnable){
        btn.setSelected(isEnable);
        btn.setEnabled(isEnable);
    }

    public static void updateClearIconVisibility(EditText editText, ImageView clearIcon) {
        // TextUtils.isEmpty treats null and zero-length text alike, so both hide the icon with
        // GONE rather than leaving blank space.
        if (!TextUtils.isEmpty(editText.getText())) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
        }
    }

//    密码显示与隐藏的状态切换方法
    public static void showPassword(ImageView showPwdImg, EditText passEdt){
        showPwdImg.setImageResource(R.drawable.login_pwd_show);
        //设置passEdt为可见的
        passEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Puts the cursor after the last character, so toggling visibility leaves it at the end of
        // the text.
        passEdt.setSelection(passEdt.getText().length());
    }

    public static void hidePassword(ImageView showPwdImg, EditText passEdt){
        showPwdImg.setImageResource(R.drawable.login_pwd_hide);
        //设置passEdt为不可见的
        passEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passEdt.setSelection(passEdt.getText().length());//set index to the end of the text
    }
    
    /**
     * Returns true and opens LoginAty when the stored key is null or empty; callers should stop
     * their action on true.
     */
    public static boolean checkLoginRequired(){
        boolean isLoginRequired = false;
        if(TextUtils.isEmpty(MainApplication.getLoginInfo().getLoginKey())) {
            IntentUtil.startActivity(MainActivity.instance, LoginAty.class);
            isLoginRequired = true;
        }

        return isLoginRequired;
    }

    /**
     * 清空登录信息并跳转到登录页面
     * */
    public static void logOut(){
        LoginInfo loginInfo = MainApplication.getLoginInfo();
        // The LoginInfo object is kept and only its key is emptied before being stored back.
        loginInfo.setLoginKey("");
        MainApplication.setLoginInfo(loginInfo);

        // Broadcasts the finish action so that any screens registered for it can close before the
        // login page opens.
        MainActivity.instance.sendBroadcast(new Intent("com.zenvito.partner.ACTION_FINISH_RIGHTNOW"));
        Intent intent = new Intent(MainActivity.instance, LoginAty.class);
        // With CLEAR_TOP, if LoginAty is already in the task, the activities above it are removed
        // instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MainActivity.instance.startActivity(intent);
    }
}
