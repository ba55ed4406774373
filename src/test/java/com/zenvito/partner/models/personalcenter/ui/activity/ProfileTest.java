/*
 * Robolectric tests for the account screens reached after login: changing the password, the
 * forgotten-password shortcut, feedback, personal details with phone and address edits, and what
 * happens when a login key no longer opens a session. Each test logs PHONE in through
 * Backend.logIn (or sets a key by hand), builds the screen, drives it with the Ui helpers and
 * checks Backend's stored user record. details, confirmPhone and pick are shared steps. details
 * waits for the loaded name, confirmPhone runs the change-phone code exchange up to its dialog,
 * and pick taps a named row in a region list.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.bases.LoginInfo;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.models.main.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.zenvito.partner.models.personalcenter.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change password, feedback, personal details, a session that ended. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The account every test here logs in as; the name, inviter number and address the assertions
     * expect belong to it.
     */
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void changePasswordNeedsTheRightOldPassword() {
        Backend.logIn(PHONE);
        SelelctUpdatePwdTypeAty choose = Robolectric.buildActivity(SelelctUpdatePwdTypeAty.class).setup().get();
        // The choice screen masks the middle four digits, so 13800138000 shows as 138****8000.
        assertTrue(text(choose.telContent).contains("138****8000"));
        tap(choose.rememberBtn);
        assertTrue(choose.isFinishing());
        // Choosing the remembered-password path finishes the choice screen and opens
        // UpdatePasswordAty, which is built here from the intent it started.
        UpdatePasswordAty update = Robolectric.buildActivity(UpdatePasswordAty.class, opened(UpdatePasswordAty.class)).setup().get();

        // Each tap adds one more field, so the toasts show the order of checks: old, new and
        // confirm must be non-empty, new must match confirm, and only then is the old password
        // judged.
        tap(update.updatePwdBtn);
        waitToast("原密码不能为空");
        type(update.updateOldPwdEt, "abc12340");
        tap(update.updatePwdBtn);
        waitToast("新密码不能为空");
        type(update.updateNewPwdEt, "xyz98765");
        tap(update.updatePwdBtn);
        waitToast("确认新密码不能为空");
        type(update.updateConfirmPwdEt, "xyz98764");
        tap(update.updatePwdBtn);
        waitToast("两次输入的密码不一致");
        type(update.updateConfirmPwdEt, "xyz98765");
        tap(update.updatePwdBtn);
        // abc12340 passes every form check but is not the account's password.
        waitToast("原密码错误");
        assertFalse(update.isFinishing());

        type(update.updateOldPwdEt, "abc12345");
        tap(update.updatePwdBtn);
        Backend.waitUntil("password changed", update::isFinishing);
        // The stored record now holds the new password.
        assertEquals("xyz98765", user(PHONE).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void aForgottenOldPasswordGoesToTheCodeScreenForTheOwnPhone() {
        Backend.logIn(PHONE);
        SelelctUpdatePwdTypeAty choose = Robolectric.buildActivity(SelelctUpdatePwdTypeAty.class).setup().get();
        // The forgotten-password path opens the code screen with the logged-in phone filled in and
        // locked.
        tap(choose.forgetBtn);
        ForgetPwdAty forget = Robolectric.buildActivity(ForgetPwdAty.class, opened(ForgetPwdAty.class)).setup().get();
        assertEquals(PHONE, text(forget.forGetPwdUserTelEt));
        assertFalse(forget.forGetPwdUserTelEt.isEnabled());
    }

    @Test
    public void feedbackIsKeptForTheUser() {
        Backend.logIn(PHONE);
        FeedbackAty feedback = Robolectric.buildActivity(FeedbackAty.class).setup().get();
        tap(feedback.submitFeebackBtn);
        waitToast("内容不能为空");

        type(feedback.feeback, "提现到账太慢");
        // The counter shows the characters left of 500: the six-character text leaves 494.
        assertEquals("494/500", text(feedback.surplusNumberTxt));
        tap(feedback.submitFeebackBtn);
        Backend.waitUntil("feedback sent", feedback::isFinishing);
        // Feedback is read back from Backend by user name. Exactly one entry with the typed
        // content shows it was stored once.
        JsonArray kept = JsonParser.parseString(Backend.get("https://ds.example/stub/personal/feedback?userName=" + PHONE)).getAsJsonArray();
        assertEquals(1, kept.size());
        assertEquals("提现到账太慢", kept.get(0).getAsJsonObject().get("content").getAsString());
    }

    /**
     * Logs PHONE in, opens the details screen and waits until the name field shows 张伟, the sign
     * that the details arrived.
     */
    private static PersonalDetailsAty details() {
        Backend.logIn(PHONE);
        PersonalDetailsAty details = Robolectric.buildActivity(PersonalDetailsAty.class).setup().get();
        Backend.waitUntil("details loaded", () -> "张伟".equals(text(details.detailsNameTxt)));
        return details;
    }

    /**
     * Starts a change to the given phone and returns the confirmation dialog with the texted code
     * already typed. The wait needs a code different from before, so a second round does not pick
     * up the first round's code; on the first call before is null and equals(null) is false. The
     * loop keeps the last AlertDialog among the shown dialogs.
     */
    private static AlertDialog confirmPhone(PersonalDetailsAty details, String phone, String before) {
        tap(details.updateBtn);
        type(details.accountNumExt, phone);
        tap(details.completeBtn);
        Backend.waitUntil("code sent", () -> !"null".equals(Backend.smsCode(phone, "CHANGEPHONENO"))
                && !Backend.smsCode(phone, "CHANGEPHONENO").equals(before));
        type((TextView) details.checkCodeView.findViewById(R.id.checkCodeExt), Backend.smsCode(phone, "CHANGEPHONENO"));
        AlertDialog dialog = null;
        for (Object shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog) dialog = (AlertDialog) shown;
        }
        return dialog;
    }

    @Test
    public void detailsLoadAndThePhoneChangesWithTheTextedCode() {
        PersonalDetailsAty details = details();
        assertEquals(PHONE, text(details.accountNumExt));
        assertEquals("9614222778", text(details.detailsSerialTxt));
        assertEquals("广东省深圳市", text(details.shippingAdrExt));
        assertEquals("南山区科苑路15号", text(details.detailedAdr));

        tap(details.updateBtn);
        // Ten digits fail the format check with a toast.
        type(details.accountNumExt, "1391234567");
        tap(details.completeBtn);
        waitToast("您输入的手机号码格式不正确");

        String phone = "13912345678";
        AlertDialog dialog = confirmPhone(details, phone, null);
        String sent = Backend.smsCode(phone, "CHANGEPHONENO");
        // The right code typed by confirmPhone is replaced by whichever of 123456 and 654321
        // differs from it.
        type((TextView) details.checkCodeView.findViewById(R.id.checkCodeExt), sent.equals("123456") ? "654321" : "123456");
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitToast("验证码错误");
        // A wrong code leaves the shown number as it was.
        assertEquals(PHONE, text(details.accountNumExt));

        // A second round, with before set to the first code, waits for a fresh code.
        dialog = confirmPhone(details, phone, sent);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The edit button showing again marks the end of edit mode.
        Backend.waitUntil("phone changed", () -> details.updateBtn.getVisibility() == View.VISIBLE);
        // The record is now found under the new phone and holds it as userName.
        assertEquals(phone, user(phone).getAsJsonObject().get("userName").getAsString());
        // editing again and cancelling goes back to the new number
        tap(details.updateBtn);
        type(details.accountNumExt, "13700137000");
        tap(details.cancelBtn);
        assertEquals(phone, text(details.accountNumExt));
    }

    /**
     * Waits for the list's adapter, then builds each row with getView and taps the bankNameTxt
     * whose text equals name. If no row matches, the test fails.
     */
    private static void pick(ListView list, String name) {
        Backend.waitUntil("list of " + name, () -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.bankNameTxt);
            if (name.equals(text(row))) {
                tap(row);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void theAddressIsPickedFromTheRegionListsAndSaved() {
        PersonalDetailsAty details = details();
        tap(details.adrUpdateBtn);
        tap(details.shippingAdrExt);
        // Tapping the address field starts ProvinceAty for a result, and that intent is used to
        // build the screen.
        ShadowActivity.IntentForResult toProvince = shadowOf(details).getNextStartedActivityForResult();
        ProvinceAty province = Robolectric.buildActivity(ProvinceAty.class, toProvince.intent).setup().get();
        pick(province.provinceList, "浙江省");
        ShadowActivity.IntentForResult toCity = shadowOf(province).getNextStartedActivityForResult();
        // Picking a province starts CityAty for a result and passes the picked province's code.
        assertEquals("330000", toCity.intent.getStringExtra(ProvinceAty.PROVINCE_CODE_KEY));
        CityAty city = Robolectric.buildActivity(CityAty.class, toCity.intent).setup().get();
        pick(city.cityList, "杭州市");
        assertTrue(city.isFinishing());
        // Results are handed back by hand: the city's result goes to the province screen, which
        // then finishes, and the province's result goes to the details screen.
        shadowOf(province).receiveResult(toCity.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertTrue(province.isFinishing());
        shadowOf(details).receiveResult(toProvince.intent, shadowOf(province).getResultCode(), shadowOf(province).getResultIntent());
        // The province and city names are joined into the field.
        assertEquals("浙江省杭州市", text(details.shippingAdrExt));

        // An empty recipient is refused before anything is saved.
        type(details.recipientsExt, "");
        tap(details.adrCompleteBtn);
        waitToast("收件人不能为空");
        type(details.recipientsExt, "李娜");
        type(details.detailedAdr, "西湖区文三路90号");
        tap(details.adrCompleteBtn);
        Backend.waitUntil("address saved", () -> details.adrUpdateBtn.getVisibility() == View.VISIBLE);
        JsonObject address = user(PHONE).getAsJsonObject().getAsJsonObject("address");
        assertEquals("李娜", address.get("name").getAsString());
        // The saved address holds the codes of the picked city and province, not only the shown
        // names.
        assertEquals("330100", address.get("cityCode").getAsString());
        assertEquals("330000", address.get("provinceCode").getAsString());
        assertEquals("西湖区文三路90号", address.get("receiveDetail").getAsString());
    }

    @Test
    public void aSessionThatEndedLogsOutAndOpensLogin() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The key is set by hand rather than obtained through a login.
        LoginInfo info = MainApplication.getLoginInfo();
        info.setUserName(PHONE);
        info.setLoginKey("a0b1c2d3e4f5");
        MainApplication.setLoginInfo(info);

        // Opening the details screen makes a request with that key.
        PersonalDetailsAty details = Robolectric.buildActivity(PersonalDetailsAty.class).setup().get();
        // the screen that asked is told why, not handed an empty answer
        waitToast("登录已失效，请重新登录");
        // The key is cleared, LoginAty is opened with FLAG_ACTIVITY_CLEAR_TOP, and the details
        // screen finishes as well.
        assertTrue(TextUtils.isEmpty(MainApplication.getLoginInfo().getLoginKey()));
        Intent login = opened(LoginAty.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Backend.waitUntil("other screens closed", details::isFinishing);
    }
}
