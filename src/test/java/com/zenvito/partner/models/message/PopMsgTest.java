/*
 * Checks the pop-up on the main screen. After login, MainActivity fetches the important unread
 * items and shows a PopMsgDialog that first holds the message, with a button reading 下一条. Tapping
 * the button puts the notice's content in the same dialog and relabels the button 关闭, and a second
 * tap closes it. The test then waits until two success replies are logged under tag fk, one per
 * mark-read call, and confirms through MessageRepo that nothing is left to pop up.
 */
package com.zenvito.partner.models.message;

import android.app.Dialog;
import android.widget.TextView;

import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.models.main.ui.MainActivity;
import com.zenvito.partner.models.message.data.MessageRepo;
import com.zenvito.partner.models.message.ui.dialog.PopMsgDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The important unread message and notice pop up on the main screen, one after the other. */
@RunWith(RobolectricTestRunner.class)
public class PopMsgTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void importantUnreadRowsPopUpInTurnAndClosingMarksBothRead() {
        Backend.logIn("13800138000");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Checks both the dialog type and that it is showing, since another dialog can be the
        // latest one while the pop-up data is still loading.
        Backend.waitUntil("the pop-up", () -> ShadowDialog.getLatestDialog() instanceof PopMsgDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog pop = ShadowDialog.getLatestDialog();
        TextView content = (TextView) pop.findViewById(R.id.tv_message_dialog_content);
        TextView next = (TextView) pop.findViewById(R.id.tv_dialog_next);
        assertEquals("重要通知", ((TextView) pop.findViewById(R.id.tv_window_title)).getText().toString());
        assertTrue(content.getText().toString().contains("您的结算卡信息已于今日变更"));
        assertEquals("下一条", next.getText().toString());

        next.performClick();
        assertTrue(content.getText().toString().contains("端午节期间（6月10日）暂停结算"));
        assertEquals("关闭", next.getText().toString());
        next.performClick();
        assertFalse(pop.isShowing());
        // the message and the notice were each marked read, and each answer came back
        Backend.waitUntil("both answers", () -> ShadowLog.getLogsForTag("fk").stream()
                .filter(l -> "msgSub onSuccessNext".equals(l.msg)).count() == 2);
        // nothing is left to pop up
        assertTrue(MessageRepo.getInstance().findPopList().toBlocking().first().getData().isEmpty());
    }
}
