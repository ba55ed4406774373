package com.zenvito.partner.bases.data.reqmodel;

/**
 * 请求模型基类
 */
public class BaseRequestModel {
}
