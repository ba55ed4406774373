/*
 * Robolectric tests drive the login, register and forgotten-password screens through their own
 * widgets with the Ui helpers, then check the outcome against Backend's stored accounts and
 * sessions. logIn, fill, sendCode and partnerTab are shared steps. sendCode taps a send-code
 * button and returns the code Backend recorded for that phone and purpose, so a flow can type the
 * real code or one chosen to differ from it. Asynchronous results are awaited with
 * Backend.waitUntil on a condition. ShadowLooper advances main-looper time, which is what runs the
 * verification-code countdown.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.models.main.ui.MainActivity;
import com.zenvito.partner.models.personalcenter.data.PersonalRepo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import static com.zenvito.partner.models.personalcenter.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in, register, forgotten password, the login form's place and a new partner's tab. */
@RunWith(RobolectricTestRunner.class)
public class AccessTest {

    @Before
    public void setUp() {
        // Runs before every test, because the tests below register users and change passwords and
        // each one expects the accounts as they start.
        Backend.reset();
    }

    /**
     * Opens a fresh login screen, fills both fields and taps the button without waiting. Callers
     * wait on isFinishing for success or on a toast for a refusal.
     */
    private static LoginAty logIn(String phone, String password) {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        type(login.userTelEt, phone);
        type(login.userPwdEt, password);
        tap(login.loginBtn);
        return login;
    }

    @Test
    public void loginFormLiesInsideTheWindowBelowTheTitleBar() {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        // Lets pending layout passes run, so the decor view and the fields have measured heights
        // before they are read.
        ShadowLooper.idleMainLooper();
        int windowHeight = login.getWindow().getDecorView().getHeight();
        for (View view : new View[]{login.userTelEt, login.loginBtn}) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // A view counts as shown when it has a height and its bottom edge (its y offset in the
            // window plus its height) is not past the window's bottom.
            assertTrue(view.getHeight() > 0 && at[1] + view.getHeight() <= windowHeight);
        }
        assertEquals("登录", text(login.loginBtn));
    }

    @Test
    public void loginKeepsTheKeyAndTheUserNameForNextTime() {
        LoginAty login = logIn("13800138000", "abc12345");
        // A successful login finishes the login screen, and that is what the test waits on.
        Backend.waitUntil("login done", login::isFinishing);

        assertEquals("13800138000", MainApplication.getLoginInfo().getUserName());
        // the kept key is a live session
        assertEquals("SUCCESS", PersonalRepo.getInstance().settleStatus().subscribeOn(Schedulers.io())
                .toBlocking().first().getData().getRealNameStatus());
        // A new login screen fills its phone field with the user name kept by the login above.
        assertEquals("13800138000", text(Robolectric.buildActivity(LoginAty.class).setup().get().userTelEt));
    }

    @Test
    public void loginRefusesEmptyFieldsBadPhoneAndWrongPassword() {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        // The button stays disabled until both fields have text: first with neither field filled,
        // then with only the phone.
        assertFalse(login.loginBtn.isEnabled());
        type(login.userTelEt, "13800138000");
        assertFalse(login.loginBtn.isEnabled());
        type(login.userPwdEt, "abc12345");
        assertTrue(login.loginBtn.isEnabled());

        // A ten-digit number is refused with the register_tel_error toast.
        type(login.userTelEt, "2380013800");
        tap(login.loginBtn);
        waitToast(str(R.string.register_tel_error));

        type(login.userTelEt, "13800138000");
        // This differs from the working password abc12345 only by a trailing digit, so only the
        // password is wrong.
        type(login.userPwdEt, "abc123456");
        tap(login.loginBtn);
        waitToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        // A refused login leaves no login key behind.
        assertTrue(TextUtils.isEmpty(MainApplication.getLoginInfo().getLoginKey()));
    }

    /**
     * Fills everything on the register form except the phone, always with the same inviter number,
     * so callers vary only the passwords and the code.
     */
    private static void fill(RegisterAty reg, String pwd, String confirm, String code) {
        type(reg.registerPwd, pwd);
        type(reg.registerConfirmPwd, confirm);
        type(reg.parentUserNoEt, "9614222778");
        type(reg.noteCodeEt, code);
    }

    /**
     * Polls Backend.smsCode for this phone and purpose until it stops returning the text "null",
     * then returns that code. In this file the purpose is REGISTER or FINDPASSWORD.
     */
    private static String sendCode(android.widget.TextView button, String phone, String purpose) {
        tap(button);
        Backend.waitUntil("code sent", () -> !"null".equals(Backend.smsCode(phone, purpose)));
        waitToast("成功"); // the app has its answer, whose toast would otherwise come later
        return Backend.smsCode(phone, purpose);
    }

    @Test
    public void registerWithTheTextedCodeLogsTheNewPartnerIn() {
        RegisterAty reg = Robolectric.buildActivity(RegisterAty.class).setup().get();
        type(reg.registerUserTelEt, "13912345678");
        String code = sendCode(reg.noteCodeTxt, "13912345678", "REGISTER");
        // One second into the countdown, the button is locked and its label ends in 秒.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(reg.noteCodeTxt.isClickable());
        assertTrue(text(reg.noteCodeTxt).endsWith("秒"));

        fill(reg, "pwd54321", "pwd54321", code);
        tap(reg.registerBtn);
        Backend.waitUntil("registered", reg::isFinishing);

        assertEquals("13912345678", MainApplication.getLoginInfo().getUserName());
        assertFalse(TextUtils.isEmpty(MainApplication.getLoginInfo().getLoginKey()));
        // The inviter number typed in fill is stored on the new account as parentUserNo.
        assertEquals("9614222778", user("13912345678").getAsJsonObject().get("parentUserNo").getAsString());
        // After 60 more seconds of looper time the countdown has run out and the label reads 获取验证码
        // again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(reg.noteCodeTxt));

        // the new partner's tab: none below it yet, its inviter and the inviter's facilitator
        MainActivity main = partnerTab();
        assertEquals("0", text(main.findViewById(R.id.tv_partner_number)));
        assertEquals("0", text(main.findViewById(R.id.tv_partner_merchants_number)));
        assertEquals("张伟", text(main.findViewById(R.id.referrerName)));
        assertEquals("北京顺达服务商", text(main.findViewById(R.id.servicerName)));
        // and the inviter has one partner more
        Backend.logIn("13800138000");
        assertEquals("5", text(partnerTab().findViewById(R.id.tv_partner_number)));
    }

    /**
     * Builds the main screen, clicks the partner entry of the tab layout by its index, and waits
     * until servicerName exists and has text. The null check covers the moment before the tab's
     * views are in the hierarchy.
     */
    private static MainActivity partnerTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.mTabLayout)).getChildAt(MainActivity.TAB_PARTNER).performClick();
        Backend.waitUntil("partner home", () -> main.findViewById(R.id.servicerName) != null
                && !text(main.findViewById(R.id.servicerName)).isEmpty());
        return main;
    }

    @Test
    public void registerRefusesMismatchedPasswordsAndWrongOrOldCodes() {
        RegisterAty reg = Robolectric.buildActivity(RegisterAty.class).setup().get();
        type(reg.registerUserTelEt, "13912345678");
        String oldCode = sendCode(reg.noteCodeTxt, "13912345678", "REGISTER");

        // The confirmation differs in its last character, so only the passwords disagree.
        fill(reg, "pwd54321", "pwd54322", oldCode);
        tap(reg.registerBtn);
        waitToast(str(R.string.register_reset_pwd_again_iserro));

        // a new code once the countdown is over: the first one is old now
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        String code = sendCode(reg.noteCodeTxt, "13912345678", "REGISTER");
        // If the new code happens to equal the old one, 000000 is typed instead, so the code typed
        // is still not the live one.
        fill(reg, "pwd54321", "pwd54321", code.equals(oldCode) ? "000000" : oldCode);
        tap(reg.registerBtn);
        waitToast("验证码错误");
        assertFalse(reg.isFinishing());
        // Neither failed attempt created the account: the lookup by phone gives JSON null.
        assertTrue(user("13912345678").isJsonNull());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        ForgetPwdAty first = Robolectric.buildActivity(ForgetPwdAty.class).setup().get();
        // A nine-digit number is refused with the register_tel_error toast.
        type(first.forGetPwdUserTelEt, "138001380");
        tap(first.noteCodeTxt);
        waitToast(str(R.string.register_tel_error));

        type(first.forGetPwdUserTelEt, "13800138000");
        String code = sendCode(first.noteCodeTxt, "13800138000", "FINDPASSWORD");
        // Whichever of 123456 and 654321 differs from the sent code is typed, so this attempt is
        // certain to be wrong.
        type(first.noteCodeEt, code.equals("123456") ? "654321" : "123456");
        tap(first.forGetBtn);
        waitToast("验证码错误");
        // one wrong try does not spend the code
        type(first.noteCodeEt, code);
        tap(first.forGetBtn);
        Backend.waitUntil("code checked", first::isFinishing);
        // The code screen finishes and starts ForgetPwdSecondAty with the phone in the
        // forGetPwdTel extra. The second screen is built from that same intent.
        Intent next = opened(ForgetPwdSecondAty.class);
        assertEquals("13800138000", next.getStringExtra("forGetPwdTel"));

        ForgetPwdSecondAty second = Robolectric.buildActivity(ForgetPwdSecondAty.class, next).setup().get();
        type(second.newPwdEt, "new98765");
        // Mismatched new passwords are refused with a toast.
        type(second.confirmNewPwd, "new98766");
        tap(second.forGetFinishBtn);
        waitToast(str(R.string.register_reset_pwd_again_iserro));
        type(second.confirmNewPwd, "new98765");
        tap(second.forGetFinishBtn);
        Backend.waitUntil("password reset", second::isFinishing);

        // The old password no longer logs in and the new one does, which shows the reset was
        // stored.
        LoginAty old = logIn("13800138000", "abc12345");
        waitToast("手机号或密码错误");
        assertFalse(old.isFinishing());
        LoginAty fresh = logIn("13800138000", "new98765");
        Backend.waitUntil("logged in with the new password", fresh::isFinishing);
    }
}
