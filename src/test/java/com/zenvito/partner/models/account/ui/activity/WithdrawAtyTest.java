/*
 * Covers the withdraw flow against the stub backend, logged in as the seeded user. It walks
 * through the form with its amount rules and its tax fetched later, the confirm dialog, the
 * success page, and the progress screen. Activities are built one after another from the intents
 * the previous one started, because Robolectric starts nothing by itself. form and progress build
 * screens straight from extras instead, and AccountRepo is called in blocking mode to make a fresh
 * withdrawal.
 */
package com.zenvito.partner.models.account.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.models.account.data.AccountRepo;
import com.zenvito.partner.models.account.data.model.respmodel.RespValidateWithdrawStatusModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawAtyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.reset();
        Backend.logIn("13800138000");
    }

    @Test
    public void withdrawShowsTheTaxThenTheSuccessPageAndTheAccountThenShowsTheWithdrawal() {
        ActivityController<AccountInfoAty> account = AccountInfoAtyTest.open();
        account.get().withdrawRLLyt.performClick();
        // The intent the account started is replayed to build the form, and the account is paused
        // behind it.
        Intent formIntent = shadowOf(account.get()).getNextStartedActivity();
        account.pause();
        WithdrawAty form = Robolectric.buildActivity(WithdrawAty.class, formIntent).setup().get();
        assertEquals("中国工商银行", form.bankName.getText().toString());
        assertEquals("尾号3445的储蓄卡", form.bankCardNum.getText().toString());
        // The form shows the balance without the thousands separator the account screen uses.
        assertEquals("可提取金额:¥1280.50", form.prompt.getText().toString());

        form.withdrawMoney.setText("200");
        // The button enables as soon as the text is valid, while the tax arrives later from the
        // backend.
        assertTrue(form.withdrawBtn.isEnabled());
        // 6.00 on 200 here and 38.42 on 1280.50 below both fit a 3 percent rate rounded to cents,
        // with 38.415 going up to 38.42.
        Backend.waitUntil("the tax", () -> "代扣税款 :6.00".equals(form.prompt.getText().toString()));
        form.withdrawBtn.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("200", ((TextView) confirm.findViewById(R.id.withdrawMoneyTxt)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] done = new Intent[1];
        // The intent is captured inside the condition because getNextStartedActivity removes it
        // from the queue.
        Backend.waitUntil("the success page", () -> (done[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertTrue(form.isFinishing());

        WithdrawalSuccesAty success = Robolectric.buildActivity(WithdrawalSuccesAty.class, done[0]).setup().get();
        assertEquals("中国工商银行3445", success.bankCard.getText().toString());
        // The settled amount is the 200 asked for minus the 6.00 fee.
        assertEquals("194.00", success.settleAmountTxt.getText().toString());
        assertEquals("6.00", success.feeTxt.getText().toString());
        success.findViewById(R.id.tv_title_widget_back).performClick();
        assertTrue(success.isFinishing());

        // back on the account: the balance is lower and the withdrawal heads the history
        account.resume();
        // Resuming reloads the account. 1,280.50 minus 200 gives 1,080.50, and row 1 is the new
        // withdrawal under this month's header in row 0.
        AccountInfoAty aty = account.get();
        Backend.waitUntil("the account after the withdrawal", () -> "1,080.50元".equals(aty.balanceTxt.getText().toString())
                && AccountInfoAtyTest.rows(aty).get(1).equals("提现 -200.00元"));
        assertEquals("# " + LocalDate.now().getYear() + "年" + LocalDate.now().getMonthValue() + "月", AccountInfoAtyTest.rows(aty).get(0));
    }

    @Test
    public void amountIsFrom100ToTheBalanceWithTwoDecimalsAndAllTakesTheBalance() {
        // The balance arrives in the account's comma format, and the form still compares amounts
        // against 1280.50.
        WithdrawAty form = form("1,280.50");

        form.withdrawMoney.setText("99.99");
        // Below 100 the prompt warns, the button is disabled, and a click opens no dialog.
        assertEquals("提现金额不得少于100.0", form.prompt.getText().toString());
        assertFalse(form.withdrawBtn.isEnabled());
        form.withdrawBtn.performClick();
        assertNull(ShadowDialog.getLatestDialog());

        form.withdrawMoney.setText("1280.51");
        // One cent over the balance is refused too.
        assertEquals("提现金额不得大于账户余额", form.prompt.getText().toString());
        assertFalse(form.withdrawBtn.isEnabled());

        form.withdrawMoney.setText("100.25");
        assertTrue(form.withdrawBtn.isEnabled());
        // A third decimal is rejected, leaving 100.25.
        form.withdrawMoney.getText().append("9");
        assertEquals("100.25", form.withdrawMoney.getText().toString());
        form.withdrawMoney.setText("");
        // A leading point becomes 0., which is still not a valid amount.
        form.withdrawMoney.getText().append(".");
        assertEquals("0.", form.withdrawMoney.getText().toString());
        assertFalse(form.withdrawBtn.isEnabled());
        // the tax asked for 100.25 comes after the amount went wrong and leaves the warning
        Backend.waitUntil("the tax of 100.25", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("提现金额不得少于100.0", form.prompt.getText().toString());

        form.allWithdraw.performClick();
        // All fills in the balance without its comma, and the amount is valid at once.
        assertEquals("1280.50", form.withdrawMoney.getText().toString());
        assertTrue(form.withdrawBtn.isEnabled());
        Backend.waitUntil("the tax on everything", () -> "代扣税款 :38.42".equals(form.prompt.getText().toString()));
    }

    @Test
    public void backendRefusesMoreThanTheBalanceWhenTheFormHadAnOldBalance() {
        // The form believes the balance is 5,000.00 while the account holds 1,280.50, so only the
        // backend can refuse the 2000.
        WithdrawAty form = form("5,000.00");

        form.withdrawMoney.setText("2000");
        form.withdrawBtn.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Backend.waitUntil("the refusal", () -> "提现金额不得大于账户余额".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal comes as a toast, and the form stays open with nothing started.
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void progressShowsANewRequestPendingAndTheSeededOnesPaidOrFailedWithTheReason() {
        // Makes a new withdrawal through the repository, blocking until it is done. It then takes
        // the payment id of the first entry in the first group of the withdrawal history, which is
        // the newest.
        AccountRepo.getInstance().withdraw("150.00").toBlocking().first();
        String requestId = AccountRepo.getInstance().accountHistories("", "WITHDRAW").toBlocking().first()
                .getData().get(0).getAccList().get(0).getPaymentId();

        WithdrawProgressAty pending = progress(requestId);
        assertEquals(requestId, pending.paymentNum.getText().toString());
        assertEquals("中国工商银行 尾号3445", pending.accountBank.getText().toString());
        // A pending request shows the second step and hides the result part.
        assertEquals(View.VISIBLE, pending.secondBankStateLLyt.getVisibility());
        assertEquals(View.GONE, pending.withdrawprogressSuccess.getVisibility());

        WithdrawProgressAty paid = progress("W100012");
        assertEquals("300.00", paid.withdrawMoney.getText().toString());
        assertEquals(View.VISIBLE, paid.withdrawprogressSuccess.getVisibility());
        assertEquals("到账成功", paid.accountSuccessTxt.getText().toString());
        // Seeded dates are relative to today, so the expected time is built from eleven days ago.
        assertEquals(LocalDate.now().minusDays(11) + " 09:00", paid.successDate.getText().toString());

        WithdrawProgressAty failed = progress("W100038");
        assertEquals(View.VISIBLE, failed.withdrawprogressSuccess.getVisibility());
        assertEquals("收款账户户名不符，款项已退回账户余额", failed.accountSuccessTxt.getText().toString());

        Bundle unknown = new Bundle();
        unknown.putString("requestId", "W404");
        // An unknown id still opens the screen, and the backend's refusal shows as a toast.
        Robolectric.buildActivity(WithdrawProgressAty.class, new Intent(app, WithdrawProgressAty.class).putExtras(unknown)).setup();
        Backend.waitUntil("the refusal", () -> "提现记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The withdraw form as the account screen opens it, with the given balance. */
    private WithdrawAty form(String balance) {
        // The status is built here rather than fetched, so these forms show this bank and number
        // whatever card the account holds.
        RespValidateWithdrawStatusModel status = new RespValidateWithdrawStatusModel();
        status.setWithdrawStatus("TRUE");
        status.setBankName("招商银行");
        status.setBankAccountNo("6214830112345678");
        Bundle extras = new Bundle();
        extras.putSerializable(AccountInfoAty.WITHDRAW_INFO_KEY, status);
        extras.putString(AccountInfoAty.BALANCE_KEY, balance);
        return Robolectric.buildActivity(WithdrawAty.class, new Intent(app, WithdrawAty.class).putExtras(extras)).setup().get();
    }

    private WithdrawProgressAty progress(String requestId) {
        Bundle extras = new Bundle();
        extras.putString(AccountInfoAty.REQUEST_ID_KEY, requestId);
        WithdrawProgressAty aty = Robolectric.buildActivity(WithdrawProgressAty.class,
                new Intent(app, WithdrawProgressAty.class).putExtras(extras)).setup().get();
        // The screen counts as loaded once its amount text is non-empty.
        Backend.waitUntil("the progress of " + requestId, () -> aty.withdrawMoney.length() > 0);
        return aty;
    }
}
