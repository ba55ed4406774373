/*
 * Loads the cities of one province and lets the user pick one. The province code comes from the
 * launching intent, and the request goes through PersonalRepo with a loading transformer. The JSON
 * array reply is copied into RespProvinceModel items and listed in a ListView. Tapping a name
 * returns its name and code to the caller with result code 10002 and closes the screen. A failed
 * request only shows a toast and leaves the list empty.
 */
package com.zenvito.partner.models.personalcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.widget.CommonTitleWidget;
import com.zenvito.partner.models.personalcenter.data.PersonalRepo;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespProvinceModel;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p/>
 * 描述：选择城市
 */
public class CityAty extends BaseActivity implements UiActionListener, CommonTitleWidget.OnClickBackListener {
    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget titleWidget;

    @BindView(R.id.provinceList)
    ListView cityList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_province_layout);
        ButterKnife.bind(this);
        // Runs before loadCities, which hands its request to addSubscription.
        createSubscriptions();
        titleWidget.initBackView();
        titleWidget.initTitleView();
        titleWidget.setMiddelContent("选择地区");
        titleWidget.setOnClickBackListener(this);

        // The launching intent must carry extras, because getExtras() returns null without them
        // and this line would then throw. A missing "ProvinceCode" key passes null on to getCity.
        loadCities(getIntent().getExtras().getString("ProvinceCode"));
    }

    public void loadCities(String provinceCode) {
        // The subscription is registered with the activity through addSubscription, and
        // RxHelper.withLoading(this) wraps the request in this screen's loading handling.
        addSubscription(PersonalRepo.getInstance().getCity(provinceCode).compose(RxHelper.withLoading(this)).subscribe(new ApiSubscriber() {
            @Override
            public void onSuccessNext(Object o) {
                // The cast assumes getCity emits a Gson JsonArray; any other type throws
                // ClassCastException here.
                parseCities((JsonArray) o);
            }

            @Override
            public void onCommonError(Throwable throwable) {
                // Transport failures and API errors both show the same generic network-error text,
                // not the server's message.
                showToast(CityAty.this.getString(R.string.network_error));
            }

            @Override
            public void onApiError(ApiException apiException) {
                showToast(CityAty.this.getString(R.string.network_error));
            }

            // Turns the Gson array into org.json by serializing it to a string and parsing it
            // again. Each element must hold all five keys, or getJSONObject/getString throws and
            // stops the loop at that element. For example, if the third of five entries lacks
            // "optimistic", only the first two reach the list.
            public void parseCities(JsonArray cities) {
                List<RespProvinceModel> lists = new ArrayList<>();
                try {
                    try {
                        JSONArray array = new JSONArray(cities.toString());
                        for (int i = 0; i < array.length(); i++) {
                            RespProvinceModel cityModel = new RespProvinceModel();
                            JSONObject json = array.getJSONObject(i);
                            cityModel.setIs_leaf(json.getString("is_leaf"));
                            cityModel.setCode(json.getString("code"));
                            cityModel.setName(json.getString("name"));
                            cityModel.setOptimistic(json.getString("optimistic"));
                            cityModel.setParent_code(json.getString("parent_code"));
                            lists.add(cityModel);
                        }
                    } catch (Exception e) {
                        // parse errors are ignored; whatever was parsed so far is still shown
                    }
                } finally {
                    // The adapter is set only when at least one city was parsed, so an empty or
                    // unparsable reply leaves the list with no adapter.
                    if (lists.size() > 0) {
                        cityList.setAdapter(new CityAdapter(lists));
                    }
                }

            }
        }));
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
        finish();
    }

    /**
     * Adapter over the parsed cities. Each row shows a city name and, when tapped, sends that city
     * back to the caller.
     */
    class CityAdapter extends BaseAdapter {

        List<RespProvinceModel> provinces;

        public CityAdapter(List<RespProvinceModel> list) {
            provinces = list;
        }

        @Override
        public int getCount() {
            return provinces.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the model; the model is read from provinces
            // by index.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewgroup) {
            // Inflates a fresh row on every call and does not reuse the recycled view passed in.
            View v = LayoutInflater.from(CityAty.this).inflate(R.layout.adapter_provincelist_item_layout, viewgroup, false);
            TextView cityNameTxt = v.findViewById(R.id.bankNameTxt);
            cityNameTxt.setText(provinces.get(position).getName());
            // The listener sits on the text view, not the whole row, so only a tap on the text
            // selects the city.
            cityNameTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The caller reads the pick under the keys "cityName" and "cityCode", and must
                    // check for result code 10002.
                    intent.putExtra("cityName", provinces.get(position).getName());
                    intent.putExtra("cityCode", provinces.get(position).getCode());
                    setResult(10002, intent);
                    finish();
                }
            });
            return v;
        }

    }
}
