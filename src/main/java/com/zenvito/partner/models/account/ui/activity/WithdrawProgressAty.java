/*
 * Shows the progress of one withdrawal, identified by the "requestId" intent extra. onCreate binds
 * the views, styles the title bar and starts a single query through AccountRepo. The subscriber's
 * handleProgress picks one of two layouts from the returned remit status and then fills the shared
 * text fields. showSuccessState and showPendingState only change colours, padding and visibility,
 * so all text is set afterwards in handleProgress.
 */
package com.zenvito.partner.models.account.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.utils.DensityUtil;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.account.data.AccountRepo;
import com.zenvito.partner.models.account.data.model.respmodel.RespWithdrawProcessModel;

/**
 * 可提现金额提现进度界面
 */
public class WithdrawProgressAty extends BaseActivity
        implements
        CommonTitleWidget.OnClickBackListener {

    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget ctv;//标准标头
    //提现进度
    @BindView(R.id.progressLLyt)
    LinearLayout progressLLyt;//整个进度布局
    @BindView(R.id.withdrawprogress_first)
    LinearLayout withdrawprogressFirst;//第一条更新信息
    @BindView(R.id.firstBankStateTxt)
    TextView firstBankStateTxt;//更新信息提示
    @BindView(R.id.oneWithdrawContent)
    TextView oneWithdrawContent;//开始转账来这内容提示
    @BindView(R.id.createDate)
    TextView createDate;//提现支出时间提示
    @BindView(R.id.withdrawprogress_second)
    LinearLayout withdrawprogressSecond;//第二条更新信息
    @BindView(R.id.secondBankStateLLyt)
    LinearLayout secondBankStateLLyt;
    @BindView(R.id.twoWithdrawContent)
    TextView twoWithdrawContent;//银行处理时间提示
    @BindView(R.id.secondBankStateTimeTxt)
    TextView secondBankStateTimeTxt;//银行处理时间
    @BindView(R.id.withdrawprogress_success)
    LinearLayout withdrawprogressSuccess;//提现成功信息
    @BindView(R.id.accountSuccessTxt)
    TextView accountSuccessTxt;//到账结果提示
    @BindView(R.id.successDate)
    TextView successDate;//到账支出时间
    @BindView(R.id.paymentNum)
    TextView paymentNum;//支付流水号
    @BindView(R.id.withdrawMoney)
    TextView withdrawMoney;//提现金额
    @BindView(R.id.accountBank)
    TextView accountBank;//提现到账银行卡

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_withdrawprogress_layout);
        // Binding must follow setContentView because the lookups start at the decor view, and ctv
        // is used right below.
        ButterKnife.bind(this);//初始化视图
        //初始化标准标头
        ctv.initStyle();
        ctv.initBackground();
        ctv.setMiddelContent("提现进度");
        ctv.setOnClickBackListener(this);
        // Started last, once every bound view exists, because handleProgress writes into those
        // views when the response arrives.
        loadWithdrawProgress();
    }

    //提现进度查询
    private void loadWithdrawProgress() {
        // Reads "requestId" from the intent extras, so the launching intent must carry a Bundle
        // with that key; without extras, getExtras() returns null and this call throws.
        AccountRepo.getInstance().withdrawProcess(getIntent().getExtras().getString("requestId"))
                .compose(RxHelper.withLoading(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccessNext(Object response) {
                        // Only the BaseResponseModel part of this cast is checked at run time; the
                        // payload type is checked when getData() is assigned in handleProgress.
                        handleProgress((BaseResponseModel<RespWithdrawProcessModel>) response);
                    }

                    @Override
                    public void onCommonError(Throwable throwable) {
                        showToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        showToast(e.retMessage);
                    }

                    public void handleProgress(BaseResponseModel<RespWithdrawProcessModel> model) {
                        RespWithdrawProcessModel data = model.getData();
                        // A switch on a String needs a non-null status; a null status throws
                        // NullPointerException here.
                        switch (data.getRemitBillStatus()) {
                            // SUCCESS and FAIL both take the final-result layout, with successDate
                            // set to the last update date; FAIL differs only in the text chosen
                            // for accountSuccessTxt further down.
                            case "SUCCESS":
                            case "FAIL":
                                showSuccessState();
                                successDate.

                                        setText(data.getLastUpdateDate());
                                break;
                            default:
                                // Every other status, unknown ones included, shows the
                                // bank-processing step and leaves successDate as the layout set
                                // it.
                                showPendingState();
                                break;
                        }

                        // The payment number shown is the same requestId extra used for the query,
                        // not a value from the response.
                        paymentNum.

                                setText(getIntent().

                                        getExtras().

                                        getString("requestId"));
                        withdrawMoney.

                                setText(data.getRemitAmount());
                        // The withdraw date fills both the first step's time and the
                        // bank-processing step's time.
                        createDate.

                                setText(data.getWithdrawDate());
                        secondBankStateTimeTxt.

                                setText(data.getWithdrawDate());
                        if ("FAIL".

                                equals(data.getRemitBillStatus())) {
                            accountSuccessTxt.

                                    setText(data.getFailReason());

                        } else {
                            accountSuccessTxt.

                                    setText("到账成功");

                        }
                        // A null or empty account number skips this block, so accountBank keeps
                        // its layout text.
                        if (!

                                TextUtils.

                                        isEmpty(data.getBankAccountNo())) {

                            // Keeps only the last four characters: "12345678" has length 8,
                            // substring(4) gives "5678", and the text becomes the bank name plus "
                            // 尾号5678". A non-empty number shorter than four characters makes
                            // substring throw.
                            accountBank.

                                    setText(data.getBankName() + " 尾号" + data.getBankAccountNo().

                                            substring(data.getBankAccountNo().length() -

                                                    4));

                        }
                    }
                });
    }


    /**
     * Final-result layout. The earlier steps are muted with #999999 and the result row is
     * emphasised with #333333. The first step row is hidden and the result block is made visible.
     */
    public void showSuccessState() {
        oneWithdrawContent.setTextColor(Color.parseColor("#999999"));
        createDate.setTextColor(Color.parseColor("#999999"));
        twoWithdrawContent.setTextColor(Color.parseColor("#999999"));
        firstBankStateTxt.setTextColor(Color.parseColor("#999999"));
        secondBankStateTimeTxt.setTextColor(Color.parseColor("#999999"));
        accountSuccessTxt.setTextColor(Color.parseColor("#333333"));
        successDate.setTextColor(Color.parseColor("#333333"));
        progressLLyt.setPadding(DensityUtil.dip2px(this, 34), DensityUtil.
                dip2px(this, 64), 0, 0);
        secondBankStateLLyt.setVisibility(View.VISIBLE);
        firstBankStateTxt.setVisibility(View.GONE);
        withdrawprogressFirst.setVisibility(View.GONE);
        // Replaces accountSuccessTxt's layout params entirely, so any width, weight or gravity
        // from the XML is reset to WRAP_CONTENT plus this top margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtil.dip2px(this, 41), 0, 0);
        accountSuccessTxt.

                setLayoutParams(params);
        withdrawprogressSuccess.

                setVisibility(View.VISIBLE);

    }

    /**
     * Pending layout: the second step's text is emphasised while the first step and successDate
     * are muted, the first step row is hidden and the second is shown. withdrawprogressSuccess is
     * not touched, so its visibility is whatever the layout gives it.
     */
    public void showPendingState() {
        oneWithdrawContent.setTextColor(Color.parseColor("#999999"));
        createDate.setTextColor(Color.parseColor("#999999"));
        successDate.setTextColor(Color.parseColor("#999999"));
        twoWithdrawContent.setTextColor(Color.parseColor("#333333"));
        secondBankStateTimeTxt.setTextColor(Color.parseColor("#333333"));
        progressLLyt.setPadding(DensityUtil.dip2px(this, 34), DensityUtil.
                dip2px(this, 64), 0, 0);
        secondBankStateLLyt.setVisibility(View.VISIBLE);
        withdrawprogressSecond.setVisibility(View.VISIBLE);
        firstBankStateTxt.setVisibility(View.GONE);
        withdrawprogressFirst.setVisibility(View.GONE);

    }

    //监听标准标头返回事件
    @Override
    public void onBackClick() {
        // Back and close both route to onFinishBroadcast, which in this class only calls finish().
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
