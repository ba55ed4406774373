/*
 * Rx Subscriber that passes each value to onSuccessNext and splits errors by type. Subclasses
 * implement the three abstract callbacks instead of the Subscriber methods.
 */
package com.zenvito.partner.bases.rx;

import com.zenvito.partner.bases.exception.ApiException;

import rx.Subscriber;

/**
 * 统一处理结果：成功、服务端错误码、其他错误
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // ApiException is checked first; any other Throwable goes to onCommonError.
        if (e instanceof ApiException) {
            onApiError((ApiException) e);
        } else {
            onCommonError(e);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccessNext(t);
    }

    public abstract void onSuccessNext(T t);

    public abstract void onCommonError(Throwable e);

    public abstract void onApiError(ApiException e);
}
