/*
 * Lets an RxJava chain run checkSettleReady on a fixed fragment. of binds the fragment once, and
 * each Boolean that arrives goes to that instance method. This differs from the sibling functions,
 * which call static methods. checkSettleReady must be visible within the package for this call to
 * compile.
 */
package com.zenvito.partner.models.personalcenter.ui.fragment;

import rx.functions.Func1;

/**
 * Keeps the fragment so the callback can call its instance method checkSettleReady.
 */
final class SettleReadyFunc implements Func1{
    private final PersonalCenterFragment fragment;
    private SettleReadyFunc(PersonalCenterFragment fragment){
        this.fragment=fragment;
    }
    public static Func1 of(PersonalCenterFragment fragment){
        return new SettleReadyFunc(fragment);
    }
    private static Func1 create(PersonalCenterFragment fragment){
        return new SettleReadyFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        // The value must be a Boolean, or the cast throws ClassCastException.
        return fragment.checkSettleReady((Boolean)o);
    }
}
