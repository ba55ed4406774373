/*
 * Displays the user's settlement bank card. On each resume it requests card information from
 * PersonalRepo, then paints the card background with the returned gradient colours, loads the bank
 * icon and fills in bank name, card type, number, holder and branch. The model from the last
 * successful load is kept in findInfoModel and handed to AddDebitAty when the title bar's right
 * item is tapped. Requests go through addSubscription and are cleared when the screen finishes via
 * onFinishBroadcast.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvito.partner.R;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.utils.system.IntentUtil;
import com.zenvito.partner.bases.widget.BankCardNumDot;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.personalcenter.data.PersonalRepo;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespFindInformationModel;

import rx.Subscription;

public class ShowDebitAty extends BaseActivity implements UiActionListener, CommonTitleWidget.OnClickBackListener {

    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget ctv;

    @BindView(R.id.debitcard_card_rLyt)
    RelativeLayout debitcardCardrLyt;
    @BindView(R.id.debitcardBankIconImg)
    ImageView debitcardBankIconImg;
    @BindView(R.id.debitcardBankNameTxt)
    TextView debitcardBankNameTxt;
    @BindView(R.id.debitcardBankTypeTxt)
    TextView debitcardBankTypeTxt;
    @BindView(R.id.customBankCardNum)
    BankCardNumDot customBankCardNum;
    @BindView(R.id.cardholderName)
    TextView cardholderName;
    @BindView(R.id.openBankAdr)
    TextView openBankAdrTxt;
    @BindView(R.id.openBankInfo)
    TextView openBankInfo;
    /**
     * Null until the first successful load; the change action passes whatever value it holds at
     * click time, including null.
     */
    RespFindInformationModel findInfoModel;
    /**
     * Bundle key under which the card model is passed to AddDebitAty.
     */
    public static final String KEY_FIND_INFORMATION = "findInformation";
    /**
     * The only category shown with the debit-card label; every other value gets the credit-card
     * label.
     */
    public static final String CARD_CATEGORY_DEBIT = "DEBIT";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_showdebit_layout);
        ButterKnife.bind(this);
        createSubscriptions();
        ctv.initBackView();
        ctv.initMiddleView();
        ctv.setMiddelContent("结算卡");
        ctv.setRightContent("更改");
        ctv.setOnClickBackListener(this);
        ctv.getRightObj().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(KEY_FIND_INFORMATION, findInfoModel);
                IntentUtil.startActivity(ShowDebitAty.this, AddDebitAty.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the card again whenever the activity
        // returns to the foreground, for example after AddDebitAty closes.
        loadFindInformation();
    }

    public void loadFindInformation() {
        Subscription subscription = PersonalRepo.getInstance().findInformation()
                .compose(RxHelper.withLoading(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccessNext(Object data) {
                        // The raw cast assumes the payload is a RespFindInformationModel; any
                        // other payload fails with ClassCastException when getData is assigned to
                        // findInfoModel.
                        onFindInformationSuccess((BaseResponseModel) data);
                    }

                    @Override
                    public void onCommonError(Throwable e) {
                        // Transport failures show a generic message, while onApiError shows the
                        // server's own message; neither changes the displayed card.
                        showToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        showToast(e.retMessage);

                    }

                    public void onFindInformationSuccess(BaseResponseModel<RespFindInformationModel> data) {
                        findInfoModel = data.getData();
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, so both colour fields must be valid, e.g. "#3366FF".
                        applyCardGradient(Color.parseColor(findInfoModel.getStartColour()), Color.parseColor(findInfoModel.getEndColour()));
                        // The default bank drawable is shown until the icon has loaded.
                        Glide.with(ShowDebitAty.this).load(findInfoModel.getImgUrl()).placeholder(R.drawable.default_bank).into(debitcardBankIconImg);
                        // Without a settlement card the text views keep what they showed before,
                        // while background and icon are still updated.
                        if (findInfoModel.getSettleCardBean() != null) {
                            debitcardBankNameTxt.setText(findInfoModel.getSettleCardBean().getHeadBankName());
                            // A switch on a String needs a non-null category; null throws
                            // NullPointerException.
                            switch (findInfoModel.getSettleCardBean().getCardCategory()){
                                case CARD_CATEGORY_DEBIT:
                                    debitcardBankTypeTxt.setText("借记卡");
                                    break;
                                default:
                                    debitcardBankTypeTxt.setText("贷记卡");
                                    break;
                            }

                            customBankCardNum.setBankCardNUM(findInfoModel.getSettleCardBean().getBankAccountNo());
                            cardholderName.setText(findInfoModel.getSettleCardBean().getBankAccountName());
                            // Province and city are joined with no separator.
                            openBankAdrTxt.setText(findInfoModel.getSettleCardBean().getProvince()+findInfoModel.getSettleCardBean().getCity());
                            openBankInfo.setText(findInfoModel.getSettleCardBean().getBankName());
                        }
                    }

                });
        addSubscription(subscription);
    }

    /**
     * 拼接银行卡样式
     *
     * @param startColor 起始颜色
     * @param endColor   结束颜色
     */
    public void applyCardGradient(int startColor, int endColor) {
        int[] colors = {startColor, endColor};
        // Assumes the container's background is a GradientDrawable; any other drawable type fails
        // with ClassCastException.
        GradientDrawable cardGradientDrawable = (GradientDrawable) debitcardCardrLyt.getBackground();
        cardGradientDrawable.setColors(colors);
        cardGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        debitcardCardrLyt.setBackground(cardGradientDrawable);

    }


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
        // Clears the subscriptions added by loadFindInformation; both title-bar exits come through
        // here.
        finish();
        clearSubscriptions();
    }
}
