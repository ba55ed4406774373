/*
 * Adds the address fields to what ReqCommonModel carries, one setter per field. Each setter stores
 * its argument unchanged, with no checking, so null or empty values go out as given.
 */
package com.zenvito.partner.models.personalcenter.data.model.reqmodel;

import com.zenvito.partner.bases.data.reqmodel.ReqCommonModel;

/**
 * Request body of user/changeReceiveAddress: the login key and the receiving address.
 */
public class ReqChangeReceiveAddressModel extends ReqCommonModel {
    /**
     * RespToUserEditModel has fields with these same names, so its values can be copied across one
     * to one.
     */
    private String addressId;
    private String name;
    private String phoneNo;
    /**
     * The name and the code of the city, and likewise of the province, are set by separate
     * setters, so nothing here keeps each pair consistent; the caller must fill both.
     */
    private String city;
    private String cityCode;
    private String province;
    private String provinceCode;
    private String receiveDetail;

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setReceiveDetail(String receiveDetail) {
        this.receiveDetail = receiveDetail;
    }
}
