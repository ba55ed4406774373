/*
 * Backs the complete-your-information screen. It looks up a Sabk name from a card number, submits
 * the bank and region details with editInformation, loads the saved details, and fetches district
 * lists by code. Every request goes through PersonalRepo, is wrapped with a loading transformer
 * for the same FindInformationView, and is registered with addSubscription. Results reach the view
 * through its show and clear methods. District data comes back as a bare Gson JsonArray and is
 * parsed locally into RespProvinceModel objects. setView must be called before any request, since
 * all callbacks use the view directly.
 */
package com.zenvito.partner.models.personalcenter.presenter;

import android.content.Context;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.presenter.BasePresenter;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.rx.ApiSubscriber;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.models.personalcenter.data.PersonalRepo;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespFindInformationModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespFindSabkNameByCardNoModel;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespProvinceModel;
import com.zenvito.partner.models.personalcenter.ui.views.FindInformationView;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 完善信息业务逻辑
 */
@SuppressWarnings(value = "unchecked")
public class PersonalInfoPresenter extends BasePresenter {
    /**
     * Shared target of every callback in this presenter; it is dereferenced without a null check.
     */
    private FindInformationView view;
    /**
     * Only used to resolve the network_error string.
     */
    private Context context;

    public PersonalInfoPresenter(Context context) {
        this.context = context;
    }

    public void setView(FindInformationView view) {
        this.view = view;
    }

    public void findSabkName(String cardno) {

        // The card number is forwarded unchanged; the lookup shows loading on the same view as the
        // other calls.
        addSubscription(PersonalRepo.getInstance().findSabkNameByCardNo(cardno)
                .compose(RxHelper.<BaseResponseModel<RespFindSabkNameByCardNoModel>>withLoading(view))
                .subscribe(new ApiSubscriber<BaseResponseModel<RespFindSabkNameByCardNoModel>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<RespFindSabkNameByCardNoModel> respFindSabkNameByCardNoModelBaseResponseModel) {
                        handleResult(respFindSabkNameByCardNoModelBaseResponseModel);
                    }

                    @Override
                    public void onCommonError(Throwable throwable) {
                        view.showMessage(context.getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException apiException) {
                        view.showMessage(apiException.retMessage);
                    }

                    public void handleResult(BaseResponseModel<RespFindSabkNameByCardNoModel> respFindSabkNameByCardNoModelBaseResponseModel) {
                        // Unlike loadInformation, the whole response wrapper is handed over, not
                        // just getData(), so the view can read both message and payload.
                        view.showSabkName(respFindSabkNameByCardNoModelBaseResponseModel);
                    }
                }));

    }

    public void editInformation(String alliedBankCode,String bankAccountName,String bankAccountNo, String bankCode,String bankName, String city ,String province ,String sabkCode, String cityName, String provinceName) {

        // The ten strings are forwarded in exactly the parameter order, so two swapped arguments
        // of the same type would not be caught by the compiler.
        addSubscription(PersonalRepo.getInstance().editInformation(alliedBankCode,bankAccountName,bankAccountNo,bankCode,bankName,city ,province ,sabkCode,cityName,provinceName)
                .compose(RxHelper.<BaseResponseModel>withLoading(view))
                .subscribe(new ApiSubscriber< BaseResponseModel>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel respEditInformationModel) {
                        handleResult(respEditInformationModel);
                    }

                    @Override
                    public void onCommonError(Throwable throwable) {
                        view.showMessage(context.getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException apiException) {
                        view.showMessage(apiException.retMessage);
                    }

                    public void handleResult(BaseResponseModel respEditInformationModel) {
                        // Shows the server's message, then tells the view to clear the entered
                        // details through clearFindInformation.
                        view.showMessage(respEditInformationModel.getMsg());
                        view.clearFindInformation();
                    }
                }));
    }

    public void loadInformation() {
        // Takes no arguments; the saved details are passed to showFindInformation as the bare
        // payload from getData().
        addSubscription(PersonalRepo.getInstance().findInformation()
                .compose(RxHelper.<BaseResponseModel<RespFindInformationModel>>withLoading(view))
                .subscribe(new ApiSubscriber<BaseResponseModel<RespFindInformationModel>>() {
                    @Override
                    public void onSuccessNext(BaseResponseModel<RespFindInformationModel> respFindInformationModelBaseResponseModel) {
                        handleResult(respFindInformationModelBaseResponseModel);
                    }

                    @Override
                    public void onCommonError(Throwable throwable) {
                        view.showMessage(context.getString(R.string.network_error));
                    }

                    @Override
                    public void onApiError(ApiException apiException) {
                        view.showMessage(apiException.retMessage);
                    }

                    public void handleResult(BaseResponseModel<RespFindInformationModel> respFindInformationModelBaseResponseModel) {
                        view.showFindInformation(respFindInformationModelBaseResponseModel.getData());
                    }
                }));
    }


    public void loadDistricts(String code) {

        // The response here is a raw JsonArray, not a BaseResponseModel, so there is no server msg
        // to show on success.
        addSubscription(PersonalRepo.getInstance().getDistrict(code)
                .compose(RxHelper.<JsonArray>withLoading(view))
                        .subscribe(new ApiSubscriber<JsonArray>() {

                            @Override
                            public void onSuccessNext(JsonArray jsonArray) {
                                parseDistricts(jsonArray);
                            }

                            @Override
                            public void onCommonError(Throwable throwable) {
                                view.showMessage(context.getString(R.string.network_error));
                            }

                            @Override
                            public void onApiError(ApiException apiException) {
                                // Unlike the other calls, an ApiException here also shows the
                                // generic network_error text instead of retMessage.
                                view.showMessage(context.getString(R.string.network_error));
                            }

                            public void parseDistricts(JsonArray jsonArray) {
                                List<RespProvinceModel> districts = new ArrayList<>();
                                try {
                                    // Converts the Gson array to org.json by serializing it to
                                    // text and parsing it again, so each element can be read as a
                                    // JSONObject.
                                    JSONArray districtArray = new JSONArray(jsonArray.toString());
                                    // One model per array element, in order: an array of three
                                    // objects yields three entries, indexes 0 to 2.
                                    for (int i = 0; i < districtArray.length(); i++) {
                                        RespProvinceModel models = new RespProvinceModel();
                                        JSONObject json = districtArray.getJSONObject(i);
                                        // getString throws JSONException when a key is absent, so
                                        // one element missing any of the five keys jumps to the
                                        // catch, ending the loop with only the entries before it
                                        // added.
                                        models.setIs_leaf(json.getString("is_leaf"));
                                        models.setCode(json.getString("code"));
                                        models.setName(json.getString("name"));
                                        models.setOptimistic(json.getString("optimistic"));
                                        models.setParent_code(json.getString("parent_code"));

                                        districts.add(models);

                                    }
                                } catch (Exception e) {

                                }
                            }
                        }));
    }
}
