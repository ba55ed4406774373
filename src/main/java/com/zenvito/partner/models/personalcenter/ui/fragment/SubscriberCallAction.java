package com.zenvito.partner.models.personalcenter.ui.fragment;

import rx.e_2;
import rx.k;

/**
 * Holds no state, so one shared instance serves every subscription.
 */
final class SubscriberCallAction implements e_2.a{
    private SubscriberCallAction() {
    }
    private static final e_2.a $INSTANCE=new SubscriberCallAction();
    public static e_2.a getInstance(){
        return $INSTANCE;
    }

    @Override
    public void call(Object o) {
        // The argument must be a k, or the cast throws ClassCastException.
        PersonalCenterFragment.emitLoginState((k)o);
    }
}
