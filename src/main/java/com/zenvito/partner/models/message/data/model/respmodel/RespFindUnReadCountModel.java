package com.zenvito.partner.models.message.data.model.respmodel;

/**
 * 未读数返回model; no screen reads the count, so it names no field
 */

public class RespFindUnReadCountModel {
}
