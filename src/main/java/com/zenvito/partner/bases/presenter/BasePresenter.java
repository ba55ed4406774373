/*
 * Collects the Rx subscriptions a presenter creates in one lazily created CompositeSubscription,
 * so they can all be unsubscribed together in onDestroy.
 */
package com.zenvito.partner.bases.presenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter基类，管理订阅
 */
public class BasePresenter {

    private CompositeSubscription subscriptions;

    /**
     * Creates the composite on first use, so adding before onStart also works.
     */
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public void onStart() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
    }

    /**
     * 结束所有加入的订阅，之后仍可再加入
     */
    public void onDestroy() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }
}
