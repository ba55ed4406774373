/*
 * Shows the same partner home data as PartnerFragment, from the same presenter and model type, in
 * a different layout. In this layout the phone numbers are tapped on their own text views rather
 * than on separate rows. onCreateView binds the views and starts the first load. showHomeData
 * fills the screen and caches the model, and onViewClicked acts only once a model is cached.
 * Tapping a number opens the call confirmation dialog at once, without a runtime permission
 * request.
 */
package com.zenvito.partner.models.partner.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.ui.fragment.BaseFragment;
import com.zenvito.partner.bases.utils.system.IntentUtil;
import com.zenvito.partner.models.h5.ui.activity.CommonWebViewActivity;
import com.zenvito.partner.models.partner.data.model.respmodel.RespPartnerHomeDataModel;
import com.zenvito.partner.models.partner.presenter.PartnerHomePresenter;
import com.zenvito.partner.models.partner.ui.view.PartnerHomeView;
import com.zenvito.partner.models.partner.ui.activity.SendPartnerAty;

public class PartnerNewFragment extends BaseFragment implements PartnerHomeView {
    private View rootView;
    @BindView(R.id.ll_look_detail)
    LinearLayout mLlLookDetail;
    @BindView(R.id.tv_partner_number)
    TextView mTvPartnerNumber;
    @BindView(R.id.tv_partner_merchants_number)
    TextView mTvPartnerMerchantsNumber;
    @BindView(R.id.tv_partner_lower_number)
    TextView mTvPartnerLowerNumber;
    @BindView(R.id.servicerName)
    TextView mTvFacilitatorName;
    @BindView(R.id.servicePhone)
    TextView mTvFacilitatorPhone;
    @BindView(R.id.referrerPhoneTxt)
    TextView mTvReferrerPhone;
    @BindView(R.id.referrerName)
    TextView mTvReferrerName;
    @BindView(R.id.sendPartnerLLyt)
    LinearLayout sendPartnerLLyt;
    /**
     * Set by ButterKnife.bind in onCreateView; unbinding it in onDestroyView sets all bound view
     * fields to null.
     */
    Unbinder unbinder;
    private PartnerHomePresenter presenter;

    /**
     * Cached model from the latest showHomeData call; while it is null, every click is ignored.
     */
    RespPartnerHomeDataModel homeData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_partner_new_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Binding happens before the presenter exists, so a presenter callback finds the view
        // fields set; onStart precedes the first loadHomeData.
        presenter = new PartnerHomePresenter(this);
        presenter.onStart();
        presenter.loadHomeData();

        return rootView;
    }

    /**
     * servicePhone and referrerPhoneTxt are the text views that display the numbers with a prefix.
     * The dialog is built from the raw numbers in homeData, not from the displayed text, so the
     * prefix never reaches the dial URI.
     */
    @OnClick({R.id.ll_look_detail, R.id.servicePhone, R.id.referrerPhoneTxt, R.id.sendPartnerLLyt})
    public void onViewClicked(View view) {
        if (homeData == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_look_detail:
                Bundle bundle = new Bundle();
                bundle.putString("url", homeData.getLowerDetailUrl());
                IntentUtil.startActivity(getActivity(), CommonWebViewActivity.class, bundle);
                break;
            case R.id.sendPartnerLLyt:
                IntentUtil.startActivity(getActivity(), SendPartnerAty.class);
                break;
            case R.id.referrerPhoneTxt:
                buildCallDialog(homeData.getUpperRecommenderPhone()).show();
                break;
            case R.id.servicePhone:
                buildCallDialog(homeData.getAgentPhone()).show();
                break;
        }
    }


    /**
     * The positive button opens the dialer through ACTION_DIAL with a tel: URI, which shows the
     * number without calling it; setFlags leaves only FLAG_ACTIVITY_NEW_TASK on the intent. The
     * negative button only dismisses. Callers must call show() on the returned builder.
     */
    private AlertDialog.Builder buildCallDialog(final String phone) {
        return new AlertDialog.Builder(getActivity()).
                setMessage("呼叫" + phone).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dialIntent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.loadHomeData();
        }
    }

    @Override
    public void showHomeData(RespPartnerHomeDataModel dataModel) {
        // The model is stored first so clicks use the same data now on screen. Both phone views
        // get a fixed label in front of the number: agent phone 13800000000 is shown as the label
        // followed by 13800000000, and a null number shows as the text null after the label.
        homeData = dataModel;
        mTvPartnerNumber.setText(dataModel.getLowerRecommenderCount());
        mTvPartnerMerchantsNumber.setText(dataModel.getLowerCustomerCount());
        mTvPartnerLowerNumber.setText(dataModel.getLevelRecommenderCount());

        mTvFacilitatorName.setText(dataModel.getAgentName());
        mTvFacilitatorPhone.setText("电话: " + dataModel.getAgentPhone());
        mTvReferrerPhone.setText("电话: " + dataModel.getUpperRecommenderPhone());
        mTvReferrerName.setText(dataModel.getUpperRecommenderName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null and must not be used; the presenter is destroyed
        // after the views are released.
        unbinder.unbind();
        presenter.onDestroy();
    }
}
