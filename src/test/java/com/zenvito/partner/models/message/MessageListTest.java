/*
 * Drives the message screen under Robolectric against the Backend test server, which setUp resets
 * before every test so each one starts from the same seeded messages and notices. Each test opens
 * the screen with MessageKit.openMessages and then reads and operates the two RecyclerViews
 * through the MessageKit helpers. In those helpers the boolean picks the list: true gives the
 * personal-message list, whose rows use personItemRLyt, and false gives the notice list, whose
 * rows use systemItemRLyt. Anything that goes to the server and back is polled with
 * Backend.waitUntil rather than asserted at once. Server state is checked by calling MessageRepo
 * directly and blocking on its first emission.
 */
package com.zenvito.partner.models.message;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.models.message.data.MessageRepo;
import com.zenvito.partner.models.message.data.model.respmodel.RespQueryNoticeListDataModel;
import com.zenvito.partner.models.message.ui.activity.MessageAty;
import com.zenvito.partner.models.message.ui.activity.MessageDetailAty;
import com.zenvito.partner.models.message.ui.dialog.DelectItemDialog;
import com.zenvito.partner.models.message.ui.fragment.PersonMsgFragment;
import com.zenvito.partner.models.message.ui.fragment.SystemMsgFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.zenvito.partner.models.message.MessageKit.count;
import static com.zenvito.partner.models.message.MessageKit.list;
import static com.zenvito.partner.models.message.MessageKit.openMessages;
import static com.zenvito.partner.models.message.MessageKit.pullDown;
import static com.zenvito.partner.models.message.MessageKit.pullUp;
import static com.zenvito.partner.models.message.MessageKit.row;
import static com.zenvito.partner.models.message.MessageKit.title;
import static com.zenvito.partner.models.message.MessageKit.titleAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message screen and its two lists: pages, paging, read state and delete. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    /**
     * Expected title colours, compared with getCurrentTextColor on a row's title: a read row uses
     * READ and an unread row uses UNREAD.
     */
    static final int READ = Color.parseColor("#999999");
    static final int UNREAD = Color.parseColor("#333333");

    @Before
    public void setUp() {
        // Deletes and read marks from one test would otherwise carry into the next, and the tests
        // depend on the fresh totals of 23 messages and 13 notices.
        Backend.reset();
    }

    @Test
    public void messageScreenPagesBetweenPersonalMessagesAndNotices() {
        MessageAty aty = openMessages();
        ViewPager pager = (ViewPager) aty.findViewById(R.id.vp_message);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Exactly two pages: personal messages at index 0 and notices at index 1. The tab clicks
        // below depend on that order.
        assertEquals(2, pages.getCount());
        assertTrue(pages.getItem(0) instanceof PersonMsgFragment);
        assertTrue(pages.getItem(1) instanceof SystemMsgFragment);
        View personTab = aty.findViewById(R.id.tv_message_tab_person);
        View systemTab = aty.findViewById(R.id.tv_message_tab_system);
        // The screen opens on page 0, so the personal tab must start selected.
        assertTrue(personTab.isSelected());

        // One click must switch the pager to item 1 and also move the selected state from one tab
        // to the other.
        systemTab.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(systemTab.isSelected());
        assertFalse(personTab.isSelected());
        // newest first, each list from its own call
        assertEquals("结算卡信息变更提醒", titleAt(list(aty, true), 0));
        assertEquals("端午节结算安排", titleAt(list(aty, false), 0));
    }

    @Test
    public void listsGreyTheReadRowsAndShowTheEmptyViewWhenNothingIsLeft() {
        MessageAty aty = openMessages();
        RecyclerView messages = list(aty, true);
        // the newest message and notice are unread, the next ones read
        assertEquals(UNREAD, title(row(messages, 0)).getCurrentTextColor());
        assertEquals(READ, title(row(messages, 1)).getCurrentTextColor());
        assertEquals(UNREAD, title(row(list(aty, false), 0)).getCurrentTextColor());
        assertEquals(READ, title(row(list(aty, false), 1)).getCurrentTextColor());

        // emptyview belongs to the personal list only. system_emptyview is checked separately
        // below and stays GONE because the notices are untouched.
        View empty = aty.findViewById(R.id.emptyview);
        assertEquals(View.GONE, empty.getVisibility());
        // The first page holds 10 messages, so ten long-press-and-confirm rounds empty it. Row 0
        // is looked up again each round because every delete moves the next message up into it.
        for (int i = 0; i < 10; i++) {
            row(messages, 0).findViewById(R.id.personItemRLyt).performLongClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_delect_item).performClick();
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, aty.findViewById(R.id.system_emptyview).getVisibility());
    }

    @Test
    public void pullingUpAcrossAShortLastPageAddsEveryRowOnce() {
        MessageAty aty = openMessages();
        RecyclerView messages = list(aty, true);
        // Pages hold 10 rows. The first pull is given 20 rows and the second 23, so the second
        // pull brings a short last page of only 3 rows.
        pullUp(aty, true, 20);
        pullUp(aty, true, 23);
        // 23 messages, newest first: the short page 3 went after page 2, over none of it
        for (int p = 2; p < 23; p++) {
            assertTrue(p + ": " + titleAt(messages, p), titleAt(messages, p).endsWith("（" + (23 - p) + "）"));
        }
        // Pulling past the last page must only show the end-of-data toast. The count staying at 23
        // shows that nothing was appended again.
        pullUp(aty, true);
        Backend.waitUntil("the end", () -> "数据全部加载完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(23, count(messages));

        // 13 notices: 10 and a page of 3
        RecyclerView notices = list(aty, false);
        pullUp(aty, false, 13);
        // Notices follow the same rule: row p ends with 第(13 − p)期, so p=1 gives 第12期 and p=12
        // gives 第1期.
        for (int p = 1; p < 13; p++) {
            assertTrue(p + ": " + titleAt(notices, p), titleAt(notices, p).endsWith("（第" + (13 - p) + "期）"));
        }
    }

    @Test
    public void tappingAnUnreadRowOpensItsDetailAndMarksItReadOnTheServer() {
        MessageAty aty = openMessages();
        RecyclerView messages = list(aty, true);
        // Row 0 of each list is unread. Tapping it starts MessageDetailAty with messageDetail_Type
        // 1 for a message (0 for a notice) and the row's model as the serializable messageDetail
        // extra.
        row(messages, 0).findViewById(R.id.personItemRLyt).performClick();
        Intent detail = shadowOf(aty).getNextStartedActivity();
        assertEquals(MessageDetailAty.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("messageDetail_Type", -1));
        assertEquals("M1023", ((RespQueryNoticeListDataModel) detail.getSerializableExtra("messageDetail")).getId());
        // The row turns READ locally at once, before any server reply is awaited.
        assertEquals(READ, title(row(messages, 0)).getCurrentTextColor());

        RecyclerView notices = list(aty, false);
        row(notices, 0).findViewById(R.id.systemItemRLyt).performClick();
        detail = shadowOf(aty).getNextStartedActivity();
        assertEquals(0, detail.getIntExtra("messageDetail_Type", -1));
        assertEquals("N2013", ((RespQueryNoticeListDataModel) detail.getSerializableExtra("messageDetail")).getId());
        assertEquals(READ, title(row(notices, 0)).getCurrentTextColor());

        // the server keeps both read: the first pages it gives now say so
        Backend.waitUntil("read on the server", () ->
                "Y".equals(firstRow(MessageRepo.getInstance().findAllAppMessageInfo(1).toBlocking().first().getData().getObject()))
                        && "Y".equals(firstRow(MessageRepo.getInstance().queryNoticeList(1).toBlocking().first().getData().getObject())));
    }

    @Test
    public void longPressAsksAndDeletesTheMessageOrAReadNotice() {
        MessageAty aty = openMessages();
        RecyclerView messages = list(aty, true);
        // Row 1 is a read message. Cancel must close the dialog and leave all 10 rows in place.
        row(messages, 1).findViewById(R.id.personItemRLyt).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof DelectItemDialog);
        ask.findViewById(R.id.btn_cancle_delect).performClick();
        assertFalse(ask.isShowing());
        assertEquals(10, count(messages));

        row(messages, 1).findViewById(R.id.personItemRLyt).performLongClick();
        ask = ShadowDialog.getLatestDialog();
        // After confirming, the row that ended in （22） is gone, so the old row 2, ending in （21）,
        // moves up to index 1.
        ask.findViewById(R.id.btn_delect_item).performClick();
        assertEquals(9, count(messages));
        assertTrue(titleAt(messages, 1).endsWith("（21）"));
        // the server has dropped it: a pull down gives page 1 whole again, without it and without doubles
        pullDown(aty, true);
        Backend.waitUntil("page 1 again", () -> count(messages) == 10);
        assertEquals("结算卡信息变更提醒", titleAt(messages, 0));
        for (int p = 1; p < 10; p++) assertTrue(titleAt(messages, p).endsWith("（" + (22 - p) + "）"));

        // an unread notice offers no delete; a read one does
        RecyclerView notices = list(aty, false);
        // A long press on an unread notice raises no dialog, so the latest dialog must still be
        // the same instance as ask. A read notice does raise a new one.
        row(notices, 0).findViewById(R.id.systemItemRLyt).performLongClick();
        assertSame(ask, ShadowDialog.getLatestDialog());
        row(notices, 1).findViewById(R.id.systemItemRLyt).performLongClick();
        assertNotSame(ask, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delect_item).performClick();
        assertEquals(9, count(notices));
        // Confirms on the server side that the notice with id N2012 is no longer in the first
        // page.
        Backend.waitUntil("notice deleted on the server", () -> MessageRepo.getInstance().queryNoticeList(1)
                .toBlocking().first().getData().getObject().stream().noneMatch(n -> "N2012".equals(n.getId())));
    }

    /**
     * Returns the isRead flag of the list's first element. An empty list throws
     * IndexOutOfBoundsException, so callers depend on the page being non-empty.
     */
    static String firstRow(List<RespQueryNoticeListDataModel> rows) {
        return rows.get(0).getIsRead();
    }
}
