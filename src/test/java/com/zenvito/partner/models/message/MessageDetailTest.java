/*
 * Robolectric tests of MessageDetailAty, opened from a row of MessageAty's personal or notice
 * list, or from an intent naming a message id and type. open checks that the intent targets the
 * detail page and waits until its title shows. followJump taps the jump link and returns the url
 * of the CommonWebViewActivity it starts. MessageKit opens the message lists and works them.
 */
package com.zenvito.partner.models.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.models.h5.ui.activity.CommonWebViewActivity;
import com.zenvito.partner.models.message.data.MessageRepo;
import com.zenvito.partner.models.message.ui.activity.MessageAty;
import com.zenvito.partner.models.message.ui.activity.MessageDetailAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zenvito.partner.models.message.MessageKit.list;
import static com.zenvito.partner.models.message.MessageKit.openMessages;
import static com.zenvito.partner.models.message.MessageKit.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail of a personal message or a notice, opened from its row or by id. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void aRowsDetailShowsItAndFollowsItsJump() {
        MessageAty aty = openMessages();
        // Row 1 of the personal list; the click goes to the row's personItemRLyt, not to the row
        // view itself.
        row(list(aty, true), 1).findViewById(R.id.personItemRLyt).performClick();
        MessageDetailAty detail = open(shadowOf(aty).getNextStartedActivity(), "夏季推广活动开始了");
        assertEquals("2024-06-22 10:22:00", text(detail, R.id.dateTxt));
        assertTrue(text(detail, R.id.contentTxt).startsWith("夏季推广活动已开始"));
        assertEquals("https://ds.directsales.example/h5/activity/summer.html", followJump(detail));

        // a notice whose jump is a link
        row(list(aty, false), 2).findViewById(R.id.systemItemRLyt).performClick();
        // Row 2 of the notice list, whose click target is systemItemRLyt.
        detail = open(shadowOf(aty).getNextStartedActivity(), "节假日结算安排（第11期）");
        assertEquals("https://partner-portal.example/notice/rates.html", followJump(detail));
    }

    @Test
    public void aDetailOpenedByIdMarksItReadAndAnUnknownIdIsRefused() {
        Backend.logIn("13800138000");
        // Opened by id and type only, so the page must load the message itself.
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), MessageDetailAty.class)
                .putExtra(MessageDetailAty.EXTRA_MSG_DETAIL_ID, "M1021")
                .putExtra(MessageDetailAty.EXTRA_MSG_DETAIL_TYPE, "MESSAGE");
        MessageDetailAty detail = open(byId, "提现成功（21）");
        // no jump, no link
        assertEquals(View.GONE, detail.findViewById(R.id.jumpHrefTxt).getVisibility());
        // Reads the messages again through MessageRepo with argument 1 and waits until M1021 has
        // isRead Y. toBlocking().first() blocks the test thread until the first answer arrives.
        Backend.waitUntil("M1021 read", () -> MessageRepo.getInstance().findAllAppMessageInfo(1).toBlocking().first()
                .getData().getObject().stream().anyMatch(m -> "M1021".equals(m.getId()) && "Y".equals(m.getIsRead())));

        // putExtra changes byId in place, replacing the id with one that does not exist; the page
        // must answer with a toast instead of a detail.
        Robolectric.buildActivity(MessageDetailAty.class, byId.putExtra(MessageDetailAty.EXTRA_MSG_DETAIL_ID, "M9999")).setup();
        Backend.waitUntil("the refusal", () -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    static MessageDetailAty open(Intent intent, String title) {
        assertEquals(MessageDetailAty.class.getName(), intent.getComponent().getClassName());
        MessageDetailAty detail = Robolectric.buildActivity(MessageDetailAty.class, intent).setup().get();
        // Waiting on the title shows the detail has loaded; the other fields are read only after
        // it.
        Backend.waitUntil(title, () -> title.equals(text(detail, R.id.titleTxt)));
        return detail;
    }

    /** Taps the detail's link and gives the url of the web page it opens. */
    static String followJump(MessageDetailAty detail) {
        View jump = detail.findViewById(R.id.jumpHrefTxt);
        // A detail without a jump hides this view, so the test fails here before any tap.
        assertEquals(View.VISIBLE, jump.getVisibility());
        jump.performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("url");
    }

    static String text(MessageDetailAty detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
