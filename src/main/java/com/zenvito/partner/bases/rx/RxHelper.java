/*
 * Builds Observable.Transformers to use with compose. Both run the upstream work on the io
 * scheduler and deliver results on the Android main thread. withLoading also shows a
 * UiActionListener's loading indicator for the life of the subscription.
 */
package com.zenvito.partner.bases.rx;

import com.zenvito.partner.bases.ui.UiActionListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 线程切换与加载框
 */
public class RxHelper {

    /**
     * 在io线程请求，在主线程回调
     */
    public static <T> Observable.Transformer<T, T> defaultTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 同defaultTransformer，订阅时显示加载框，结束或取消时隐藏
     */
    public static <T> Observable.Transformer<T, T> withLoading(final UiActionListener view) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // One shared action hides the indicator whether the stream completes, fails or is
                // unsubscribed early. After a normal end both doOnTerminate and doOnUnsubscribe
                // fire, so hideLoading can run twice and must tolerate a repeat call.
                final Action0 hide = new Action0() {
                    @Override
                    public void call() {
                        view.hideLoading();
                    }
                };
                // The first subscribeOn(io), closest to the source, keeps the source on io. The
                // later subscribeOn(mainThread) decides where doOnSubscribe runs, so showLoading
                // is called on the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                view.showLoading();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(hide)
                        .doOnUnsubscribe(hide);
            }
        };
    }
}
