/*
 * Shows the partner home screen: three counts plus the names and phone numbers of the upper
 * recommender and the agent, all read from one RespPartnerHomeDataModel. onCreateView inflates the
 * layout, binds the views with ButterKnife, creates a PartnerHomePresenter with this fragment as
 * its view and asks it to load. The presenter answers through showHomeData, which fills the views
 * and caches the model in homeData. Click handling reads only that cached model, so taps do
 * nothing until the first load arrives. onDestroyView unbinds the views and destroys the
 * presenter.
 */
package com.zenvito.partner.models.partner.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.ui.fragment.BaseFragment;
import com.zenvito.partner.bases.utils.MPermissionUtils;
import com.zenvito.partner.bases.utils.system.IntentUtil;
import com.zenvito.partner.models.h5.ui.activity.CommonWebViewActivity;
import com.zenvito.partner.models.partner.data.model.respmodel.RespPartnerHomeDataModel;
import com.zenvito.partner.models.partner.presenter.PartnerHomePresenter;
import com.zenvito.partner.models.partner.ui.view.PartnerHomeView;
import com.zenvito.partner.models.partner.ui.activity.SendPartnerAty;

public class PartnerFragment extends BaseFragment implements PartnerHomeView {
    private View rootView;
    @BindView(R.id.ll_referrer_phone)
    LinearLayout mLlReferrerPhone;
    @BindView(R.id.ll_facilitator_phone)
    LinearLayout mLlFacilitatorPhone;
    @BindView(R.id.ll_look_detail)
    LinearLayout mLlLookDetail;
    @BindView(R.id.tv_partner_number)
    TextView mTvPartnerNumber;
    @BindView(R.id.tv_partner_merchants_number)
    TextView mTvPartnerMerchantsNumber;
    @BindView(R.id.tv_partner_lower_number)
    TextView mTvPartnerLowerNumber;
    @BindView(R.id.iv_referrer)
    ImageView mIvReferrer;
    @BindView(R.id.tv_referrer_name)
    TextView mTvReferrerName;
    @BindView(R.id.tv_referrer_phone)
    TextView mTvReferrerPhone;
    @BindView(R.id.iv_facilitator)
    ImageView mIvFacilitator;
    @BindView(R.id.tv_facilitator_name)
    TextView mTvFacilitatorName;
    @BindView(R.id.tv_facilitator_phone)
    TextView mTvFacilitatorPhone;
    @BindView(R.id.sendPartnerLLyt)
    LinearLayout sendPartnerLLyt;
    /**
     * Returned by ButterKnife.bind in onCreateView; unbinding it in onDestroyView sets every bound
     * view field back to null.
     */
    Unbinder unbinder;
    private PartnerHomePresenter presenter;

    /**
     * Last model passed to showHomeData; null until the first load completes, and onViewClicked
     * ignores every tap while it is null.
     */
    RespPartnerHomeDataModel homeData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_partner_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The presenter is created after binding, so a callback to showHomeData finds the view
        // fields already set; onStart runs before the first load request.
        presenter = new PartnerHomePresenter(this);
        presenter.onStart();
        presenter.loadHomeData();

        return rootView;
    }

    /**
     * One handler for the four listed ids, wired through the binding class. Both phone rows go
     * through dialPhone. The detail row opens CommonWebViewActivity with the model's lower-detail
     * URL under the key "url". The send row opens SendPartnerAty with no extras.
     */
    @OnClick({R.id.ll_referrer_phone, R.id.ll_facilitator_phone, R.id.ll_look_detail, R.id.sendPartnerLLyt})
    public void onViewClicked(View view) {
        if (homeData == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_referrer_phone://上级推荐人
                dialPhone(homeData.getUpperRecommenderPhone());
                break;
            case R.id.ll_facilitator_phone://合伙人服务人
                dialPhone(homeData.getAgentPhone());
                break;
            case R.id.ll_look_detail:
                Bundle bundle = new Bundle();
                bundle.putString("url", homeData.getLowerDetailUrl());
                IntentUtil.startActivity(getActivity(), CommonWebViewActivity.class, bundle);
                break;
            case R.id.sendPartnerLLyt:
                IntentUtil.startActivity(getActivity(), SendPartnerAty.class);
                break;
        }
    }

    /**
     * On API 23 and above, CALL_PHONE and READ_PHONE_STATE are requested first with request code
     * 3, and the dialog shows only once they are granted; refused, no dialog shows. Older versions
     * show the dialog directly.
     */
    private void dialPhone(final String phone) {
        //处理版本兼容问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // phone is final so the anonymous listener can still build the dialog when the
            // permission answer comes back later.
            MPermissionUtils.requestPermissionsResult(
                    getActivity(),
                    3,
                    new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE},
                    new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            buildCallDialog(phone).show();
                        }

                        @Override
                        public void onPermissionDenied() {
                        }
                    }
            );
        } else {
            buildCallDialog(phone).show();
        }

    }

    /**
     * Builds the dialog without showing it; callers call show(). The positive button opens the
     * system dialer with a tel: URI, which fills in the number but does not place the call. The
     * negative button only dismisses. For example, phone 13800000000 gives the URI
     * tel:13800000000. A null phone is concatenated as the text null in both the message and the
     * URI.
     */
    private AlertDialog.Builder buildCallDialog(final String phone) {
        return new AlertDialog.Builder(getActivity()).
                setMessage("呼叫" + phone).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        // setFlags replaces any flags already on the intent with
                        // FLAG_ACTIVITY_NEW_TASK alone.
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

    /**
     * Android calls this when a FragmentTransaction hides or shows the fragment, not on its first
     * display. Reloading here refreshes the data each time the fragment is shown again; the first
     * load is started in onCreateView.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.loadHomeData();
        }
    }

    @Override
    public void showHomeData(RespPartnerHomeDataModel dataModel) {
        // The model is cached before the views are filled, so later clicks act on the same data
        // the screen shows. mIvReferrer and mIvFacilitator are bound but not set here.
        homeData = dataModel;
        mTvPartnerNumber.setText(dataModel.getLowerRecommenderCount());
        mTvPartnerMerchantsNumber.setText(dataModel.getLowerCustomerCount());
        mTvPartnerLowerNumber.setText(dataModel.getLevelRecommenderCount());

        mTvFacilitatorName.setText(dataModel.getAgentName());
        mTvFacilitatorPhone.setText(dataModel.getAgentPhone());
        mTvReferrerPhone.setText(dataModel.getUpperRecommenderPhone());
        mTvReferrerName.setText(dataModel.getUpperRecommenderName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound field is null, so nothing may touch those views past this
        // point.
        unbinder.unbind();
        presenter.onDestroy();
    }
}
