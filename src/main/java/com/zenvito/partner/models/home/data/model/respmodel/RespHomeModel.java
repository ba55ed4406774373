package com.zenvito.partner.models.home.data.model.respmodel;

/**
 * 首页返回model
 */

public class RespHomeModel {
}
