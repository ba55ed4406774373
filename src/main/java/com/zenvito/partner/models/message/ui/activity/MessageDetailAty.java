/*
 * Shows one personal message or system notice in detail. onCreate reads the launching intent and
 * picks one of two repository calls. Each call's subscriber stores the result in noticeDetail and
 * fills the title, date and content views, and the underlined jump link later reads noticeDetail
 * to open a web page. Two launch forms are accepted: a serialized list row under "messageDetail"
 * with an int "messageDetail_Type", or the two string extras EXTRA_MSG_DETAIL_TYPE and
 * EXTRA_MSG_DETAIL_ID. Back and close both end in finish().
 */
package com.zenvito.partner.models.message.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.h5.ui.activity.CommonWebViewActivity;
import com.zenvito.partner.models.message.data.MessageRepo;
import com.zenvito.partner.models.message.data.model.respmodel.RespNoticeDetailModel;
import com.zenvito.partner.models.message.data.model.respmodel.RespQueryNoticeListDataModel;

/**
 * 消息详情页
 */

public class MessageDetailAty extends BaseActivity implements UiActionListener, CommonTitleWidget.OnClickBackListener {

    /**
     * Keys for the second launch form, read only when no "messageDetail" row was passed. The value
     * "NOTICE" under the type key selects the notice endpoint; any other value, or none, selects
     * the message endpoint.
     */
    public static final String EXTRA_MSG_DETAIL_TYPE = "msgDetailType";
    public static final String EXTRA_MSG_DETAIL_ID = "msgDetailId";

    /**
     * These views are assigned by ButterKnife.bind in onCreate through
     * MessageDetailAty_ViewBinding, so they are null before that call.
     */
    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget ctv;


    @BindView(R.id.titleTxt)
    TextView titleTxt;//消息标题
    @BindView(R.id.dateTxt)
    TextView dateTxt;
    @BindView(R.id.contentTxt)
    TextView contentTxt;

    @BindView(R.id.jumpHrefTxt)
    TextView jumpHrefTxt;

    //消息实体类
    RespQueryNoticeListDataModel messageDetail;
    //详情实体类
    RespNoticeDetailModel noticeDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_message_detail_layout);
        // Must come after setContentView, because the binding looks the views up in the window's
        // decor view and throws if a required one is missing.
        ButterKnife.bind(this);

        ctv.applyDefaultStyle();
        ctv.initTitleBar();
        ctv.setMiddelContent("消息详情");
        ctv.setOnClickBackListener(this);

        // Present when a list adapter opened this screen. Its id picks the record, and the int
        // extra read next picks which endpoint loads it.
        messageDetail = (RespQueryNoticeListDataModel) getIntent().getExtras().getSerializable("messageDetail");

        if (messageDetail != null) {
            // 1 = personal message, otherwise system notice
            if (1 == getIntent().getExtras().getInt("messageDetail_Type")) {
                loadMessageDetail(messageDetail.getId());
            } else {
                loadNoticeDetail(messageDetail.getId());
            }
        } else {
            // The constant is on the left, so a missing type string (null) falls to the message
            // branch instead of throwing.
            if ("NOTICE".equals(getIntent().getExtras().getString(EXTRA_MSG_DETAIL_TYPE))) {
                loadNoticeDetail(getIntent().getExtras().getString(EXTRA_MSG_DETAIL_ID));
            } else {
                loadMessageDetail(getIntent().getExtras().getString(EXTRA_MSG_DETAIL_ID));
            }
        }
        // setFlags replaces all of the paint's flags with the underline flag alone; it does not
        // add to them.
        jumpHrefTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        jumpHrefTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in here ends in the toast instead of a crash. For example, a null
                // jump list, or a null jump type reaching the string switch, throws
                // NullPointerException.
                try {
                    // noticeDetail is null until a load succeeds, so a click before then does
                    // nothing. Only the first jump entry is ever used, and jump types with no
                    // matching case do nothing.
                    if (noticeDetail != null && noticeDetail.getJumps().size() > 0) {
                        switch (noticeDetail.getJumps().get(0).getJumpType()) {
                            // "H5" and "LINK" behave the same: both open CommonWebViewActivity
                            // with the jump's link under the "url" extra.
                            case "H5":
                                Intent intent = new Intent(MessageDetailAty.this, CommonWebViewActivity.class);
                                intent.putExtra("url", noticeDetail.getJumps().get(0).getLinkUrl());
                                startActivity(intent);
                                break;
                            case "LINK":
                                Intent linkIntent = new Intent(MessageDetailAty.this, CommonWebViewActivity.class);
                                linkIntent.putExtra("url", noticeDetail.getJumps().get(0).getLinkUrl());
                                startActivity(linkIntent);
                                break;
                            case "NATIVE":

                                break;
                        }
                    }
                } catch (Exception e) {
                    showToast("请求数据错误");
                }

            }
        });
    }

    /**
     * 消息详情
     */
    private void loadMessageDetail(String msgId) {
        // Fetches a personal message by id. Success goes to showDetail; a failure shows either the
        // network error string or the server's retMessage, depending on which ApiSubscriber
        // callback receives it.
        MessageRepo.getInstance().findAppMessageInfoDetail(msgId)
                .compose(RxHelper.<BaseResponseModel<RespNoticeDetailModel>>withLoading(this))
                .subscribe(new ApiSubscriber<BaseResponseModel<RespNoticeDetailModel>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<RespNoticeDetailModel> response) {
                        showDetail(response);
                    }

                    @Override
                    public void onCommonError(Throwable t) {
                        MessageDetailAty.this.showToast(MessageDetailAty.this.getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        MessageDetailAty.this.showToast(e.retMessage);
                    }

                    // Stores the result first so the jump click handler can read it. The link is
                    // made visible only for notice type "MESSAGE_JUMP", and nothing here ever
                    // hides it again.
                    public void showDetail(BaseResponseModel<RespNoticeDetailModel> result) {
                        noticeDetail = result.getData();
                        titleTxt.setText(result.getData().getTitle());
                        dateTxt.setText(result.getData().getCreateTime());
                        contentTxt.setText(result.getData().getContent());
                        if ("MESSAGE_JUMP".equals(result.getData().getNoticeType())) {
                            jumpHrefTxt.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    /**
     * 通知详情
     */
    private void loadNoticeDetail(String noticeId) {
        // Same flow as loadMessageDetail but against the noticeDetail endpoint. The only
        // difference is that "NOTICE_JUMP", not "MESSAGE_JUMP", reveals the link.
        MessageRepo.getInstance().noticeDetail(noticeId)
                .compose(RxHelper.<BaseResponseModel<RespNoticeDetailModel>>withLoading(this))
                .subscribe(new ApiSubscriber<BaseResponseModel<RespNoticeDetailModel>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<RespNoticeDetailModel> response) {
                        showDetail(response);
                    }

                    @Override
                    public void onCommonError(Throwable t) {
                        MessageDetailAty.this.showToast(MessageDetailAty.this.getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        MessageDetailAty.this.showToast(e.retMessage);
                    }

                    public void showDetail(BaseResponseModel<RespNoticeDetailModel> result) {
                        noticeDetail = result.getData();
                        titleTxt.setText(result.getData().getTitle());
                        dateTxt.setText(result.getData().getCreateTime());
                        contentTxt.setText(result.getData().getContent());
                        if ("NOTICE_JUMP".equals(result.getData().getNoticeType())) {
                            jumpHrefTxt.setVisibility(View.VISIBLE);
                        }
                    }

                });
    }

    /**
     * Both title-bar callbacks go through onFinishBroadcast, which this class overrides to do
     * nothing but finish().
     */
    @Override
    public void onBackClick() {
        onFinishBroadcast();
    }

    @Override
    public void onCloseClick() {
        onFinishBroadcast();
    }

    @Override
    protected void onFinishBroadcast() {
        finish();
    }

}
