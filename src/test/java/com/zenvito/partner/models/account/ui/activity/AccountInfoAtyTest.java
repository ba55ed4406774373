/*
 * Drives the account screen against the stub backend, logged in as a seeded user. It covers the
 * balance and state, the history grouped by month, filtering by type from a pop-up and by date
 * from a picker, opening a withdrawal's progress, and the withdraw button's refusal or redirect.
 * open and rows are package-visible because the withdraw tests reuse them. Each test starts from
 * reset and logIn, so the seeded amounts and entries are fixed.
 */
package com.zenvito.partner.models.account.ui.activity;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.models.personalcenter.ui.activity.AddDebitAty;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoAtyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.reset();
        Backend.logIn("13800138000");
    }

    @Test
    public void accountShowsBalanceAndMonthsOfHistoryFiltersByTypeAndDateAndOpensAWithdrawal() {
        AccountInfoAty aty = open().get();

        // The balance shows with a thousands separator and the currency unit, and the filter
        // starts on the all-types label.
        assertEquals("1,280.50元", aty.balanceTxt.getText().toString());
        assertEquals("账户状态：正常", aty.accountStateTxt.getText().toString());
        assertEquals("全部", aty.searchTxt.getText().toString());
        // the seeded entries, newest first, under a header per month
        Set<String> months = new LinkedHashSet<>();
        // The LinkedHashSet keeps one header per distinct month, newest first. The list then holds
        // those headers plus ten entry rows.
        for (int daysAgo : new int[]{1, 3, 9, 12, 25, 37, 38, 45, 70}) months.add("# " + month(daysAgo));
        List<String> rows = rows(aty);
        assertEquals(months.size() + 10, rows.size());
        assertEquals(new ArrayList<>(months), headers(rows));
        assertEquals("# " + month(1), rows.get(0));
        assertEquals("激活返现 50.00元", rows.get(1));
        assertEquals("分润收益 36.80元", rows.get(2));

        // a type tag from the pop-up (the date is still today's, unpadded)
        aty.searchLLyt.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ViewGroup tags = popup.getContentView().findViewById(R.id.flowlayout);
        // The test relies on the withdrawal tag being the fifth child of the flow layout.
        TextView withdrawals = (TextView) tags.getChildAt(4);
        assertEquals("提现", withdrawals.getText().toString());
        withdrawals.performClick();
        // Choosing a tag closes the pop-up at once and reloads the history for that type, which
        // arrives later. The wait compares entries only and ignores headers.
        assertFalse(popup.isShowing());
        assertEquals("提现", aty.searchTxt.getText().toString());
        Backend.waitUntil("the withdrawals", () -> entries(rows(aty)).equals(Arrays.asList(
                "提现 -300.00元", "提现退回 150.00元", "提现 -150.00元", "提现 -500.00元")));

        // a date from the picker keeps the type and drops what came after it
        aty.searchDateLLyt.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // With the date 20 days back, the -300.00 withdrawal no longer appears, while the three
        // older ones stay.
        LocalDate date = LocalDate.now().minusDays(20);
        // DatePicker months count from 0, hence getMonthValue() - 1.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitUntil("the withdrawals before the date", () -> entries(rows(aty)).equals(Arrays.asList(
                "提现退回 150.00元", "提现 -150.00元", "提现 -500.00元")));

        // a withdrawal opens its progress; one without a payment id cannot
        aty.historiesListView.performItemClick(null, rows(aty).indexOf("提现 -150.00元"), 0);
        Intent progress = shadowOf(aty).getNextStartedActivity();
        assertEquals(WithdrawProgressAty.class.getName(), progress.getComponent().getClassName());
        // The payment id travels as the requestId extra.
        assertEquals("W100038", progress.getStringExtra("requestId"));
        // Positions given to performItemClick count header rows too, so each index is taken from
        // rows, which lists rows in adapter order.
        aty.historiesListView.performItemClick(null, rows(aty).indexOf("提现 -500.00元"), 0);
        assertEquals("暂不支持查询体现进度", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(aty).getNextStartedActivity());
    }

    @Test
    public void aDatePickedWithoutTheTypesKeepsAllTypes() {
        AccountInfoAty aty = open().get();
        // the types' load gave no data
        aty.dictList = null;
        // dictList was nulled after loading, so the date handler runs with no types to look up.
        aty.searchDateLLyt.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the picker's button posted before historyType is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(AccountInfoAty.ALL_TYPE, aty.historyType);
    }

    @Test
    public void withdrawIsRefusedWhileTheAccountIsFrozenAndAsksForASettleCardWithoutOne() {
        // Marking the account frozen before opening makes the screen load a FALSE withdraw status.
        Backend.get("https://ds.example/stub/account/state?userName=13800138000&accStatus=FROZEN");
        ActivityController<AccountInfoAty> controller = open();
        AccountInfoAty aty = controller.get();
        assertEquals("FALSE", aty.withdrawStatus.getWithdrawStatus());
        assertEquals("账户状态：异常", aty.accountStateTxt.getText().toString());

        aty.withdrawRLLyt.performClick();
        assertEquals("当前账户暂不能提现", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(aty).getNextStartedActivity());

        Backend.get("https://ds.example/stub/account/state?userName=13800138000&settleStatus=INIT");
        // Pausing and resuming makes the screen ask for the withdraw status again, and the wait
        // covers the reply.
        controller.pause().resume();
        Backend.waitUntil("the new status", () -> "NO_SETTLE_CARD".equals(aty.withdrawStatus.getWithdrawStatus()));
        aty.withdrawRLLyt.performClick();
        // With no settle card, the withdraw button opens AddDebitAty.
        assertEquals(AddDebitAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
    }

    /** The account screen once its balance, withdraw status, types and history have come. */
    static ActivityController<AccountInfoAty> open() {
        ActivityController<AccountInfoAty> controller = Robolectric.buildActivity(AccountInfoAty.class).setup();
        AccountInfoAty aty = controller.get();
        // The screen is ready once the balance text is set and the status, types and history are
        // non-null, each filled by its own request.
        Backend.waitUntil("the account", () -> aty.balanceTxt.length() > 0 && aty.withdrawStatus != null
                && aty.dictList != null && aty.histories != null);
        return controller;
    }

    /** The list as shown: "# month" for a header, else "name amount". */
    static List<String> rows(AccountInfoAty aty) {
        ListAdapter adapter = aty.historiesListView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each position gets a fresh view with nothing to reuse, so every row is read exactly
            // as the adapter binds it.
            View row = adapter.getView(i, null, aty.historiesListView);
            // Header rows are told apart by having a searchDateTxt view.
            TextView header = row.findViewById(R.id.searchDateTxt);
            rows.add(header != null ? "# " + header.getText()
                    : ((TextView) row.findViewById(R.id.earningsTxt)).getText() + " " + ((TextView) row.findViewById(R.id.moneyTxt)).getText());
        }
        return rows;
    }

    private static List<String> entries(List<String> rows) {
        List<String> entries = new ArrayList<>(rows);
        entries.removeIf(r -> r.startsWith("# "));
        return entries;
    }

    private static List<String> headers(List<String> rows) {
        List<String> headers = new ArrayList<>(rows);
        headers.removeIf(r -> !r.startsWith("# "));
        return headers;
    }

    private static String month(int daysAgo) {
        LocalDate date = LocalDate.now().minusDays(daysAgo);
        // Month labels are the year, 年, the month without zero padding, then 月, so March is 3, not
        // 03, matching the screen's headers.
        return date.getYear() + "年" + date.getMonthValue() + "月";
    }
}
