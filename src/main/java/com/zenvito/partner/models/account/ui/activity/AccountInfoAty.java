/*
 * Shows the account screen: the balance and account state, a withdraw button, and account history
 * grouped under month headers that can be filtered by date and by a type from a loaded list.
 * onCreate builds an AccountPresenter and wires the handlers. Each onResume asks the presenter for
 * histories, account info, withdraw status and the type list, and the AccountDataView callbacks
 * store the results in balance, withdrawStatus, histories and dictList. The handlers read those
 * fields, so withdraw and search only act once the matching callback has filled them. The type
 * popup and the date picker share selectedDictIndex, searchDate, historyDate and historyType, and
 * each reloads the histories with them.
 */
package com.zenvito.partner.models.account.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.zenvito.partner.R;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.utils.BackgroundDarkPopupWindow;
import com.zenvito.partner.bases.utils.system.IntentUtil;
import com.zenvito.partner.models.account.data.model.respmodel.RespAccountHistoriesMode;
import com.zenvito.partner.models.account.data.model.respmodel.RespAccountInfoModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespGetDictByTypeModel;
import com.zenvito.partner.models.account.data.model.respmodel.RespValidateWithdrawStatusModel;
import com.zenvito.partner.models.account.presenter.AccountPresenter;
import com.zenvito.partner.models.account.ui.adapter.AccountHistoryAdapter;
import com.zenvito.partner.models.account.ui.callback.AccountDataView;
import com.zenvito.partner.models.account.ui.view.PinnedHeaderListView;
import com.zenvito.partner.models.personalcenter.ui.activity.AddDebitAty;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AccountInfoAty extends BaseActivity implements AccountDataView {
    /**
     * Values of getWithdrawStatus matched in the withdraw click handler. Each one leads to a
     * different action: open WithdrawAty, show an error toast, or open AddDebitAty.
     */
    public static final String TRUE_STATUS = "TRUE";
    public static final String FALSE_STATUS = "FALSE";
    public static final String NO_SETTLE_CARD_STATUS = "NO_SETTLE_CARD";
    /**
     * Bundle keys for extras passed to the next screens. WithdrawAty reads BALANCE_KEY from this
     * class, and its own WITHDRAW_INFO_KEY has the same value.
     */
    public static final String WITHDRAW_INFO_KEY = "WithdrawInfo";
    public static final String BALANCE_KEY = "Balance";
    public static final String REQUEST_ID_KEY = "requestId";

    /**
     * Static, so it belongs to the class rather than to one screen instance. It is set in
     * onAccountInfoLoaded and is null before that, and the withdraw handler treats null the same
     * as empty.
     */
    public static String balance;

    /**
     * WITHDRAW_TYPE marks history entries that can open the progress screen. NORMAL_TYPE is the
     * account status shown as normal. ALL_TYPE is the starting history filter.
     */
    public static final String WITHDRAW_TYPE = "WITHDRAW";
    public static final String NORMAL_TYPE = "NORMAL";
    public static final String ALL_TYPE = "ALL";

    @BindView(R.id.withdrawRLLyt)
    RelativeLayout withdrawRLLyt;

    @BindView(R.id.backLLyt)
    LinearLayout backLLyt;

    @BindView(R.id.balanceTxt)
    TextView balanceTxt;

    @BindView(R.id.accountStateTxt)
    TextView accountStateTxt;

    @BindView(R.id.searchLLyt)
    RelativeLayout searchLLyt;

    @BindView(R.id.searchTxt)
    TextView searchTxt;

    @BindView(R.id.searchDateLLyt)
    LinearLayout searchDateLLyt;

    @BindView(R.id.historiesListView)
    PinnedHeaderListView historiesListView;

    /**
     * Null until onWithdrawStatusLoaded runs; while it is null, a withdraw click only shows an
     * error toast.
     */
    RespValidateWithdrawStatusModel withdrawStatus;

    /**
     * History types offered in the search popup. While this is null, the popup is refused and the
     * label is not updated.
     */
    List<RespGetDictByTypeModel> dictList;
    /**
     * The date the next type choice will filter by. It starts as today without zero padding
     * (yyyy-M-d), and a date picked in the picker replaces it in zero-padded yyyy-MM-dd form.
     */
    String searchDate;
    // The date and type of the history shown; onResume asks for them again.
    String historyDate = "";
    String historyType = ALL_TYPE;
    /**
     * Created lazily by the first onHistoriesLoaded call.
     */
    AccountHistoryAdapter historiesAdapter;
    /**
     * The last list from onHistoriesLoaded; item clicks index it by group.
     */
    List<RespAccountHistoriesMode> histories;

    /**
     * Index into dictList of the chosen type. It is kept between popups so the popup reopens with
     * the same tag selected, and the label and date picker use the same type.
     */
    private int selectedDictIndex = 0;
    private AccountPresenter presenter;
    /**
     * The search popup shown most recently; a tag click dismisses it.
     */
    private BackgroundDarkPopupWindow popupWindow;

    /**
     * Today's date, taken in onCreate; month is zero-based, as Calendar returns it.
     */
    private int year;
    private int month;
    private int day;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_accountinfo_layout);
        ButterKnife.bind(this);
        // The presenter is only asked for data in onResume, which runs after onCreate, so setView
        // has already attached this view before any load.
        presenter = new AccountPresenter(this);
        presenter.onStart();
        presenter.setView(this);

        withdrawRLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (withdrawStatus != null) {
                    // A status string that matches none of the three cases is ignored, and the
                    // click does nothing.
                    switch (withdrawStatus.getWithdrawStatus()) {
                        case TRUE_STATUS:
                            // WithdrawAty parses this balance as a number, so it is opened only
                            // after onAccountInfoLoaded has set it.
                            if(TextUtils.isEmpty(balance)) {
                                showToast(getString(R.string.accountStateError));
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(WITHDRAW_INFO_KEY, withdrawStatus);
                                bundle.putString(BALANCE_KEY, balance);
                                IntentUtil.startActivity(AccountInfoAty.this, WithdrawAty.class, bundle);
                            }
                            break;
                        case FALSE_STATUS:
                            showToast(getString(R.string.accountStateWithdrawError));
                            break;
                        case NO_SETTLE_CARD_STATUS:
                            IntentUtil.startActivity(AccountInfoAty.this, AddDebitAty.class);
                            break;
                    }
                } else {
                    showToast(getString(R.string.accountStateWithdrawError));
                }
            }
        });

        searchLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's tags come from dictList, so it waits for onDictLoaded.
                if(dictList == null) {
                    showToast(getString(R.string.accountSearchConError));
                } else {
                    showSearchPopup(R.layout.pupu_account_search_layout);
                }
            }
        });

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        // Calendar.MONTH is zero-based
        searchDate = year + "-" + (month + 1) + "-" + day;

        searchDateLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // group indexes histories, and position indexes that group's getAccList. Only withdraw
        // entries that have a payment id open the progress screen, with the id passed under
        // REQUEST_ID_KEY; other withdraw entries show a toast, and all other entries are ignored.
        historiesListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int group, int position, long id) {
                if (histories != null) {
                    if(WITHDRAW_TYPE.equals(histories.get(group).getAccList().get(position).getBussinessType())) {
                        if(!TextUtils.isEmpty(histories.get(group).getAccList().get(position).getPaymentId())) {
                            Bundle bundle = new Bundle();
                            bundle.putString(REQUEST_ID_KEY, histories.get(group).getAccList().get(position).getPaymentId());
                            IntentUtil.startActivity(AccountInfoAty.this, WithdrawProgressAty.class, bundle);
                        } else {
                            showToast("暂不支持查询体现进度");
                        }
                    }
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int position, long id) {
                // A header click shows that group's month as a toast.
                showToast(histories.get(position).getMonth());
            }
        });

        backLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onFinishBroadcast so that back also stops the presenter.
                onFinishBroadcast();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so balance, withdraw status, filters and histories reflect
        // changes made on WithdrawAty or AddDebitAty. Histories start with no date and every type.
        presenter.loadAccountHistories(historyDate, historyType);
        presenter.loadAccountInfo();
        presenter.checkWithdrawStatus();
        presenter.loadDictByType();
    }

    /**
     * Inflates the given layout as a full-width dropdown under searchLLyt, with the area below
     * darkened. It then fills the layout's TagFlowLayout with one tag per dictList entry. The
     * arrow points up while the popup is open and turns back down when it is dismissed.
     */
    private void showSearchPopup(int id) {
        updateSearchArrow(true);
        final View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(id, null);
        popupWindow = new BackgroundDarkPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable is set so the focusable popup can be closed by touching outside it
        // or pressing back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setDarkStyle(-1);
        popupWindow.setDarkColor(Color.parseColor("#6604040F"));
        popupWindow.resetDarkPosition();
        popupWindow.darkBelow(searchLLyt);
        popupWindow.showAsDropDown(searchLLyt);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateSearchArrow(false);
            }
        });

        TagFlowLayout layout = view.findViewById(R.id.flowlayout);
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectedDictIndex = position;
                updateSearchArrow(false);
                popupWindow.dismiss();
                // Picking a type also takes searchDate as the history date, so the filter becomes
                // the picked date (or today) together with the chosen type.
                historyDate = searchDate;
                historyType = dictList.get(position).getDictId();
                presenter.loadAccountHistories(historyDate, historyType);
                return true;
            }
        });

        final LayoutInflater inflater = LayoutInflater.from(this);
        layout.setAdapter(new TagAdapter<RespGetDictByTypeModel>(dictList) {

            @Override
            public View getView(FlowLayout parent, int position, RespGetDictByTypeModel dict) {
                // Each tag is a TextView inflated from account_search_btn_layout and labelled with
                // the dict name.
                TextView tv = (TextView) inflater.inflate(R.layout.account_search_btn_layout,
                        parent, false);
                tv.setText(dict.getDictName());
                return tv;
            }

            @Override
            public RespGetDictByTypeModel getItem(int position) {
                return getDict(position);
            }

            @Override
            public int getCount() {
                return dictList.size();
            }

            public RespGetDictByTypeModel getDict(int position) {
                return dictList.get(position);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setSelected(true);
                ((TextView) view).setTextColor(Color.parseColor("#4886FF"));
                view.setBackgroundResource(R.drawable.account_search_condition_selected);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setSelected(false);
                ((TextView) view).setTextColor(Color.parseColor("#cccccc"));
                view.setBackgroundResource(R.drawable.account_search_condition_normal);
            }
        });
        // Preselects the tag at selectedDictIndex so the popup opens on the current choice.
        layout.getAdapter().setSelectedList(new int[]{selectedDictIndex});
    }

    /**
     * popupOpen true shows the arrow up. The label is also refreshed from dictList at
     * selectedDictIndex.
     */
    private void updateSearchArrow(boolean popupOpen) {
        Drawable drawable;
        if (popupOpen) {
            drawable = getResources().getDrawable(R.drawable.account_arrow_top);
        } else {
            drawable = getResources().getDrawable(R.drawable.account_arrow_bottom);
        }
        // setCompoundDrawables draws nothing unless the drawable's bounds are already set.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        searchTxt.setCompoundDrawables(null, null, drawable, null);
        if(dictList != null) {
            // selectedDictIndex must lie inside dictList; onDictLoaded resets it to 0 when a new
            // list is too short for it.
            searchTxt.setText(dictList.get(selectedDictIndex).getDictName());
        }
    }

    @Override
    public void onAccountInfoLoaded(BaseResponseModel<RespAccountInfoModel> model) {
        // Kept in the static field so the withdraw handler can pass it on unchanged, commas
        // included; WithdrawAty strips the commas.
        balance = model.getData().getBalance();
        SpannableString ss = new SpannableString(balance + getString(R.string.account_yuan));
        // Shrinks only the last character to 24 px. With a one-character unit string, "100.00"
        // plus the unit is 7 characters, so the span covers index 6 to 7, which is just the unit.
        ss.setSpan(new AbsoluteSizeSpan(24), ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        balanceTxt.setText(ss);

        // Any status other than NORMAL_TYPE, including unknown ones, shows the not-normal text.
        switch (model.getData().getAccStatus()) {
            case NORMAL_TYPE:
                accountStateTxt.setText(getString(R.string.accountStateNormal));
                break;
            default:
                accountStateTxt.setText(getString(R.string.accountStateNotNormal));
                break;
        }
    }

    @Override
    public void onWithdrawStatusLoaded(BaseResponseModel<RespValidateWithdrawStatusModel> model) {
        // Only stored here; it is read when the withdraw button is clicked.
        withdrawStatus = model.getData();
    }

    @Override
    public void onHistoriesLoaded(BaseResponseModel<List<RespAccountHistoriesMode>> model) {
        // The adapter and empty view are set up on the first result, so before that the list shows
        // neither rows nor the empty view.
        if (historiesAdapter == null) {
            historiesAdapter = new AccountHistoryAdapter(this);
            historiesListView.setAdapter(historiesAdapter);
            historiesListView.setEmptyView(findViewById(R.id.emptyview));
        }
        // A null model keeps the previous rows. A model with null data clears the list and leaves
        // histories null, so item clicks do nothing.
        if(model != null) {
            histories = model.getData();
            if(histories != null) {
                historiesAdapter.setHistories(model.getData());
            } else {
                historiesAdapter.setHistories(new ArrayList<RespAccountHistoriesMode>());
            }
        }
    }

    @Override
    public void onDictLoaded(BaseResponseModel<List<RespGetDictByTypeModel>> model) {
        // A null list sets dictList back to null, even after an earlier load, so the popup is
        // refused again. Otherwise the label is refreshed with the arrow pointing down.
        dictList = model.getData();
        if (dictList != null) {
            // A shorter list than before starts again at its first type.
            if (selectedDictIndex >= dictList.size()) {
                selectedDictIndex = 0;
            }
            updateSearchArrow(false);
        }
    }

    @Override
    protected void onFinishBroadcast() {
        // Finishes the screen and stops the presenter; the back button calls this.
        finish();
        presenter.onDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still running end with the screen.
        presenter.onDestroy();
    }

    private void showDatePicker() {
        // The picker shows only year, month and day columns, with empty labels. A chosen date
        // becomes both searchDate and historyDate, and the histories reload with the type at
        // selectedDictIndex.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                searchDate = formatDate(date);
                historyDate = searchDate;
                // Before the types have come, the type shown so far stays.
                if (dictList != null) {
                    historyType = dictList.get(selectedDictIndex).getDictId();
                }
                presenter.loadAccountHistories(historyDate, historyType);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF444444)
                .setContentSize(21)
                .setSubmitText("完成")
                .setDecorView(null)
                .build();

        pvTime.show();
    }

    private String formatDate(Date date) {
        // yyyy-MM-dd zero-pads month and day, unlike the starting searchDate built in onCreate,
        // and formats in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
