package com.zenvito.partner.models.personalcenter.ui.fragment;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds no state, so one shared instance serves every subscription.
 */
final class SubscriberCallAction implements Observable.OnSubscribe{
    private SubscriberCallAction() {
    }
    private static final Observable.OnSubscribe INSTANCE=new SubscriberCallAction();
    public static Observable.OnSubscribe getInstance(){
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // The argument must be a Subscriber, or the cast throws ClassCastException.
        PersonalCenterFragment.emitLoginState((Subscriber)o);
    }
}
