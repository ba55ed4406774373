/*
 * One jump condition: rightType names the check and rightStatus carries its current state, both as
 * plain strings.
 */
package com.zenvito.partner.models.home.data.model.respmodel;

/**
 * 首页菜单跳转权限model
 */

public class RespMenuRightsModel {
    private String rightType; //COMMING_SOON / LOGIN / REAL_NAME
    private String rightStatus; //TRUE, or the real-name state

    public String getRightType() {
        return rightType;
    }

    public String getRightStatus() {
        return rightStatus;
    }
}
