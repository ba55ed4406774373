/*
 * Shows the partner's earnings in a RecyclerView whose adapter shares the earningsItems list, so
 * each load replaces that list's contents and notifies the adapter instead of swapping lists. A
 * load runs when the view is created and again whenever the fragment becomes visible. Each new
 * load first unsubscribes the previous one, so an older response cannot overwrite a newer one. The
 * last subscription is dropped together with the view.
 */
package com.zenvito.partner.models.earnings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.ui.fragment.BaseFragment;
import com.zenvito.partner.models.home.data.HomeRepo;
import com.zenvito.partner.models.home.data.model.respmodel.RespEarningsModel;
import com.zenvito.partner.models.home.ui.adapter.HomeEarningsAdapter;
import com.zenvito.partner.models.home.ui.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 收益tab: the partner's earnings by business (recommender/findYesterdayInfo), reloaded each
 * time the tab shows; logged out the list stays empty.
 */
public class EarningsFragment extends BaseFragment {

    private RecyclerView earningsRecyclerview;
    /**
     * Shared with the adapter by reference, so it is changed in place and never reassigned.
     */
    private List<RespEarningsModel> earningsItems = new ArrayList<>();
    private HomeEarningsAdapter earningsAdapter;
    /**
     * The load in flight, if any, held so it can be cancelled on reload and when the view is
     * destroyed.
     */
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_earnings_layout, container, false);
        earningsRecyclerview = root.findViewById(R.id.earnings_recyclerview);
        earningsRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        earningsRecyclerview.addItemDecoration(
                new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        earningsAdapter = new HomeEarningsAdapter(getActivity(), earningsItems);
        earningsRecyclerview.setAdapter(earningsAdapter);
        loadEarnings();
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadEarnings();
        }
    }

    private void loadEarnings() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Without a login key, the list is cleared at once and no request is made.
        if (TextUtils.isEmpty(MainApplication.getLoginInfo().getLoginKey())) {
            showEarnings(new ArrayList<RespEarningsModel>());
            return;
        }
        subscription = HomeRepo.getInstance().loadEarningsData()
                .compose(RxHelper.<BaseResponseModel<List<RespEarningsModel>>>defaultTransformer())
                .subscribe(new ApiSubscriber<BaseResponseModel<List<RespEarningsModel>>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<List<RespEarningsModel>> data) {
                        // A missing data list counts as empty, so the adapter never receives null.
                        showEarnings(data.getData() == null ? new ArrayList<RespEarningsModel>() : data.getData());
                    }

                    @Override
                    public void onCommonError(Throwable e) {
                        // Non-API failures show the generic network message and leave the current
                        // list as it was.
                        showToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // Server-side errors show the server's own message instead.
                        showToast(e.retMessage);
                    }
                });
    }

    private void showEarnings(List<RespEarningsModel> earnings) {
        // Clearing before adding keeps the list from growing across reloads.
        earningsItems.clear();
        earningsItems.addAll(earnings);
        earningsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Stops the load so its callback cannot touch the adapter of a destroyed view.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
