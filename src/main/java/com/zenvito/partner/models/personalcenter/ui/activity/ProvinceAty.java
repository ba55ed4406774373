/*
 * Shows a list of provinces fetched from PersonalRepo, then hands the chosen one on to CityAty and
 * relays the city it picks back to this screen's caller. Tapping a row stores the province in
 * selectedProvince and starts CityAty with that province's code. When CityAty returns,
 * onActivityResult joins the province and the city into "name@code" extras on the returned intent,
 * sets it as the result and finishes. selectedProvince is the one piece of state shared between
 * the row click and the result, so it is saved and restored across recreation.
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
 * Description: 省界面
 */
public class ProvinceAty extends BaseActivity implements UiActionListener, CommonTitleWidget.OnClickBackListener {

    @BindView(R.id.cvTilteCustom)
    CommonTitleWidget ctv;
    @BindView(R.id.provinceList)
    ListView provinceList;

    /**
     * Extra name under which CityAty receives the tapped province's code.
     */
    public static final String PROVINCE_CODE_KEY = "ProvinceCode";
    /**
     * Request code used to start CityAty and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_CITY = 10002;
    /**
     * Keys read from the extras CityAty returns.
     */
    public static final String CITY_NAME_KEY = "cityName";
    public static final String CITY_CODE_KEY = "cityCode";
    /**
     * Set when a province row is tapped, just before CityAty starts, and kept across a recreation.
     * onActivityResult reads it, so it must be non-null whenever a REQUEST_CODE_CITY result arrives.
     */
    RespProvinceModel selectedProvince;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an intent or without extras sets no result here, but the activity still
        // finishes below.
        if (requestCode == REQUEST_CODE_CITY && data != null) {
            if(data.getExtras() != null){
                String provinceName = selectedProvince.getName();
                String provinceCode = selectedProvince.getCode();

                String cityName = data.getExtras().getString(CITY_NAME_KEY);
                String cityCode = data.getExtras().getString(CITY_CODE_KEY);

                // Example: province "A" with code "11" gives provinceAdr "A@11"; a missing city
                // extra is read as null and concatenates as the text "null".
                data.putExtra("provinceAdr", provinceName + "@" + provinceCode);
                data.putExtra("cityAdr", cityName + "@" + cityCode);
                // Returns the same intent CityAty sent back, so any other extras CityAty put in it
                // reach the caller too.
                setResult(0, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, whatever its request or result code, so coming back from CityAty
        // by any route also closes the province list.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_province_layout);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            // Restores the province tapped before recreation, so a CityAty result arriving after
            // recreation can still read it.
            selectedProvince = (RespProvinceModel) savedInstanceState.getSerializable("selectedProvince");
        }
        // Called before loadProvinces, which registers its request through addSubscription.
        createSubscriptions();
        //标题控制
        ctv.hideRightView();
        ctv.showBackView();
        ctv.setMiddelContent("选择地区");
        ctv.setOnClickBackListener(this);

        loadProvinces();
    }

    public void loadProvinces() {
        // The request is registered with addSubscription so that clearSubscriptions in
        // onFinishBroadcast can drop it; withLoading wraps it in the loading display.
        addSubscription(PersonalRepo.getInstance().getAllProvince()
                .compose(RxHelper.withLoading(this))
                .subscribe(new ApiSubscriber(){
                    @Override
                    public void onSuccessNext(Object data) {
                        // The success payload is expected to be a Gson JsonArray; any other type
                        // fails this cast.
                        parseProvinces((JsonArray) data);
                    }

                    @Override
                    public void onCommonError(Throwable ex) {
                        // Both failure paths show the same generic network message and leave the
                        // list unchanged.
                        showToast(ProvinceAty.this.getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException ex) {
                        showToast(ProvinceAty.this.getString(R.string.network_error));
                    }

                    // Re-serialises the Gson array and reads it again with org.json; getString
                    // throws if any of the five keys is missing from an element.
                    public void parseProvinces(JsonArray data) {
                        List<RespProvinceModel> provinces = new ArrayList<>();
                        try{
                            JSONArray array = new JSONArray(data.toString());
                            for (int i = 0; i < array.length(); i++) {
                                RespProvinceModel provinceModel = new RespProvinceModel();
                                JSONObject jsonObject = array.getJSONObject(i);
                                provinceModel.setIs_leaf(jsonObject.getString("is_leaf"));
                                provinceModel.setCode(jsonObject.getString("code"));
                                provinceModel.setName(jsonObject.getString("name"));
                                provinceModel.setOptimistic(jsonObject.getString("optimistic"));
                                provinceModel.setParent_code(jsonObject.getString("parent_code"));
                                provinces.add(provinceModel);
                            }
                        }catch (Exception e){
                            // The return still runs the finally block, so the provinces parsed
                            // before the failing element are shown; a failure at index 3 shows the
                            // first three.
                            return;
                        }finally {
                            // With nothing parsed, no adapter is set and the list stays as it was.
                            if (provinces.size() > 0)
                                provinceList.setAdapter(new ProvinceAdapter(provinces));
                        }
                    }
                }));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated.
        outState.putSerializable("selectedProvince", selectedProvince);
    }

    @Override
    public void onBackClick() {
        // The back and close buttons both end in onFinishBroadcast.
        onFinishBroadcast();
    }

    @Override
    public void onCloseClick() {
        onFinishBroadcast();
    }

    @Override
    protected void onFinishBroadcast() {
        finish();
        // finish only schedules closing, so clearing afterwards still drops a province request
        // that is still pending.
        clearSubscriptions();
    }

    /**
     * Adapter over the parsed provinces; a row's own click listener handles selection, not the
     * list's item click.
     */
    class ProvinceAdapter extends BaseAdapter {
        List<RespProvinceModel> provinces;

        public ProvinceAdapter(List<RespProvinceModel> provinces) {
            this.provinces = provinces;
        }

        @Override
        public int getCount() {
            return this.provinces.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the model; the click handler reads provinces
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call; convertView is not reused.
            View rowView = LayoutInflater.from(ProvinceAty.this).inflate(R.layout.adapter_provincelist_item_layout, parent, false);
            final TextView bankNameTxt = rowView.findViewById(R.id.bankNameTxt);

            bankNameTxt.setText(this.provinces.get(position).getName());
            bankNameTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before CityAty starts so onActivityResult can pair the returned city
                    // with this province.
                    selectedProvince = provinces.get(position);
                    Intent intent = new Intent(ProvinceAty.this, CityAty.class);
                    intent.putExtra(PROVINCE_CODE_KEY, selectedProvince.getCode());
                    startActivityForResult(intent, REQUEST_CODE_CITY);
                }
            });
            return rowView;
        }
    }
}
