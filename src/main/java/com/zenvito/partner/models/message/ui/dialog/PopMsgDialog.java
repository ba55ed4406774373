/*
 * Shows a list of pop-up messages one at a time in a centered dialog that cannot be cancelled, so
 * the next button is the only way out. The shared index field tracks the next message to show:
 * onCreate shows the first, and each click shows the next. The button label switches to the close
 * text once the last message is on screen. The click after that sends every message's id to be
 * marked read and dismisses the dialog.
 */
package com.zenvito.partner.models.message.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.utils.network.ModelParser;
import com.zenvito.partner.models.message.data.MessageRepo;
import com.zenvito.partner.models.message.data.model.respmodel.RespPopMsgModel;
import com.cytalin.libcommon.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PopMsgDialog extends AlertDialog {

    private TextView contentText;
    private LinearLayout nextLayout;
    private Button nextButton;
    private TextView titleText;
    private List<RespPopMsgModel> popMessages;
    /**
     * Index of the next message to show. With three messages, onCreate shows 0 and sets 1, and the
     * next two clicks show 1 and 2. That reaches 3 and switches the label, and the click after
     * that finds 3 not below 3 and closes.
     */
    private int index = 0;
    private Context context;

    /**
     * Leaves popMessages null, and onCreate reads from it, so only the list constructor gives a
     * dialog that can be shown.
     */
    public PopMsgDialog(Context context) {
        super(context);
    }

    protected PopMsgDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public PopMsgDialog(Context context, List<RespPopMsgModel> popMessages) {
        this(context, R.style.MyDialogs);
        this.popMessages = popMessages;
        this.context = context;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pop_message_layout);
        Window win = getWindow();
        //设置弹框居中显示  包裹层的宽高
        win.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.CENTER);
        // The back key and outside touches no longer dismiss, so markAllRead runs only from the
        // button.
        setCancelable(false);
        nextButton = this.findViewById(R.id.tv_dialog_next);
        contentText = this.findViewById(R.id.tv_message_dialog_content);
        titleText = this.findViewById(R.id.tv_window_title);
        // Lets long message text scroll inside the text view.
        contentText.setMovementMethod(new ScrollingMovementMethod());
        nextLayout = this.findViewById(R.id.ll_next);
        titleText.setText("重要通知");
        // Turns literal backslash-n pairs into real line breaks before indenting; the list must be
        // non-empty or get(0) throws.
        contentText.setText(indentContent(popMessages.get(index).getContent().replace("\\n", "\n")));
        index++;
        // With a single message the label switches at once, so the first click already closes.
        if (index == popMessages.size()) {
            nextButton.setText("关闭");
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception in this handler is only logged, and the dialog stays open.
                try {
                    if (index < popMessages.size()) {
                        titleText.setText("重要通知");
                        contentText.setText(indentContent(popMessages.get(index).getContent().replace("\\n", "\n")));
                        index++;
                        if (index == popMessages.size()) {
                            nextButton.setText("关闭");
                        }
                    } else {
                        markAllRead();
                        dismiss();
                    }
                } catch (Exception e) {
                    LogUtil.logError("fk", "PopMsgDialog" + e.getMessage(), e);
                }
            }
        });

    }

    /**
     * Ids are split by type, and entries whose type is neither MESSAGE nor NOTICE are not sent.
     * Both requests go out even when a list is empty, each with its own subscriber.
     */
    private void markAllRead() {
        List<String> messageIds = new ArrayList<String>();
        List<String> noticeIds = new ArrayList<String>();
        for (int i = 0; i < popMessages.size(); i++) {
            RespPopMsgModel popMessage = popMessages.get(i);
            if ("MESSAGE".equals(popMessage.getType())) {
                messageIds.add(popMessage.getId());
            } else if ("NOTICE".equals(popMessage.getType())) {
                noticeIds.add(popMessage.getId());
            }
        }
        String postMessageIds = ModelParser.toJson(messageIds);
        String postNoticeIds = ModelParser.toJson(noticeIds);
        // The subscriptions are not kept; both results are only logged by their subscribers.
        MessageRepo.getInstance().updateIsRead(postMessageIds).compose(RxHelper.defaultTransformer()).subscribe(subscriber());
        MessageRepo.getInstance().readNotice(postNoticeIds).compose(RxHelper.defaultTransformer()).subscribe(subscriber());
    }

    /**
     * Prefixes every line with three tabs and adds a newline and three tabs after each. For "a"
     * and "b" on two lines the result is three tabs, a, newline, three tabs, b, newline, three
     * tabs. split drops trailing empty pieces, so a text ending in a newline gives no extra line.
     */
    private String indentContent(String content) {
        String indented = "\t\t\t";
        String[] lines = content.split("\n");
        for (String line : lines) {
            indented += (line + "\n" + "\t\t\t");
        }
        return indented;
    }


    /**
     * A subscriber runs once, so every call gets a new one.
     */
    ApiSubscriber subscriber() {
        return new ApiSubscriber() {
        @Override
        public void onSuccessNext(Object o) {
            // Casts the result to BaseResponseModel; logSuccess ignores it and only writes a debug
            // log.
            logSuccess((BaseResponseModel) o);
        }


        @Override
        public void onCommonError(Throwable e) {
            LogUtil.logError("fk", "onCommonError  ", e);
        }

        @Override
        public void onApiError(ApiException apiException) {
            LogUtil.logError("fk", "onApiError apiException " + apiException.getMessage(), apiException);
        }

        public void logSuccess(BaseResponseModel baseResponseModel) {
            LogUtil.logDebug("fk", "msgSub onSuccessNext");
        }
    };
    }



}
