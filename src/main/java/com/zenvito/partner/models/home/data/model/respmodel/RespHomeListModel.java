/*
 * A read-only menu entry: jumpType picks between h5Url and androidUrl, and menuRights lists the
 * checks to pass before the jump. All fields stay as the server sends them.
 */
package com.zenvito.partner.models.home.data.model.respmodel;

import java.util.List;

/**
 * 首页菜单返回model
 */

public class RespHomeListModel {
    private String id;
    private String menuName; //菜单名称
    private String imgUrl; //菜单图标
    private String jumpType; //跳转类型 H5 / NATIVE
    /**
     * Used when jumpType is H5.
     */
    private String h5Url;
    private String androidUrl; //原生页面标识，如 MESSAGE
    private List<RespMenuRightsModel> menuRights; //跳转权限控制

    public String getId() {
        return id;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public List<RespMenuRightsModel> getMenuRights() {
        return menuRights;
    }
}
