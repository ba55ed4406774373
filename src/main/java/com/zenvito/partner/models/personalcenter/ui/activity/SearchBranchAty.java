/*
 * Searches bank branches as the user types and returns the chosen one to the caller. Each text
 * change queries PersonalRepo with the search text plus the providerCode and cityCode extras of
 * the launching intent. If the response is empty, or its first entry has no name, a single
 * fallback entry replaces it and the llPartNone section is shown. A tapped row is written into the
 * launching intent as branchName and clearingCode and returned with result code 1.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.utils.ViewUtil;
import com.zenvito.partner.bases.widget.ExpandableEditText;
import com.zenvito.partner.models.personalcenter.data.PersonalRepo;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespQueryBranchInfoModel;
import com.zenvito.partner.models.personalcenter.ui.adapter.BankNameAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchBranchAty extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.tv_search_branch_cancel)
    TextView searchBranchCancel;
    @BindView(R.id.et_search_branch_search)
    ExpandableEditText mEtSearch;
    @BindView(R.id.ll_search_branch_city_list)
    ListView mListView;
    @BindView(R.id.ll_search_branch_part)
    LinearLayout llPartNone;
    /**
     * The list the adapter shows; onItemClick indexes it by position, so the adapter is always
     * built from this same list.
     */
    private List<RespQueryBranchInfoModel> branchList;
    private BankNameAdapter branchAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_branch);
        ButterKnife.bind(this);

        mListView.setOnItemClickListener(this);
        mEtSearch.addTextChangedListener(this);
        searchBranchCancel.setOnClickListener(this);
    }

    void searchBranches() {
        // The launching intent must carry extras; getExtras is read without a null check.
        addSubscription(PersonalRepo.getInstance().findAllBankInfo(ViewUtil.getStr(mEtSearch),
                getIntent().getExtras().getString("providerCode"),
                getIntent().getExtras().getString("cityCode"))
                .compose(RxHelper.withLoading(this))
                .subscribe(new ApiSubscriber(){
                    @Override
                    public void onSuccessNext(Object data) {
                        parseBranches((BaseResponseModel) data);
                    }

                    @Override
                    public void onCommonError(Throwable ex) {
                        showToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException ex) {
                        // API errors show the server's message, while other failures show the
                        // generic network message.
                        showToast(ex.retMessage);
                    }

                    public void parseBranches(BaseResponseModel<List<RespQueryBranchInfoModel>> data){
                        branchList = data.getData();
                        RespQueryBranchInfoModel partNoneBranch = new RespQueryBranchInfoModel();
                        // Fall back to a single "other branch" entry when nothing usable was found
                        if (branchList != null && !branchList.isEmpty()) {
                            // Only the first entry's name is checked; if it is empty the whole
                            // response is discarded, even when later entries have names.
                            if (TextUtils.isEmpty(branchList.get(0).getName())) {
                                branchList = new ArrayList<>();
                                partNoneBranch.setName("其他支行");
                                partNoneBranch.setCode("123456");
                                partNoneBranch.setClearingBankCode("123456");
                                branchList.add(0, partNoneBranch);
                                llPartNone.setVisibility(View.VISIBLE);
                            }
                            else llPartNone.setVisibility(View.GONE);
                        }
                        else{
                            // A null or empty response gets the same single fallback entry.
                            branchList = new ArrayList<>();
                            partNoneBranch.setName("其他支行");
                            partNoneBranch.setCode("123456");
                            partNoneBranch.setClearingBankCode("123456");
                            branchList.add(0, partNoneBranch);
                            llPartNone.setVisibility(View.VISIBLE);
                        }

                        // A new adapter is built for every response, replacing the previous
                        // results.
                        branchAdapter = new BankNameAdapter(SearchBranchAty.this, branchList);
                        mListView.setAdapter(branchAdapter);
                    }
                }));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit, including clearing the field, starts a new request.
        searchBranches();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reuses the launching intent, so the result also carries the providerCode and cityCode
        // extras it came with.
        Intent intent = getIntent();
        intent.putExtra("branchName", branchList.get(position).getName());
        intent.putExtra("clearingCode", branchList.get(position).getClearingBankCode());
        setResult(1, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel closes without setting a result.
            case R.id.tv_search_branch_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onFinishBroadcast() {
        finish();
    }
}
