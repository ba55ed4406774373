/*
 * A read-only pair of an activity's image and the page it opens; both are URL strings as received.
 */
package com.zenvito.partner.models.home.data.model.respmodel;

/**
 * 精彩活动返回model
 */

public class RespActivityPageModel {
    private String imgUrl; //活动图片
    private String h5Url; //活动页面

    public String getImgUrl() {
        return imgUrl;
    }

    public String getH5Url() {
        return h5Url;
    }
}
