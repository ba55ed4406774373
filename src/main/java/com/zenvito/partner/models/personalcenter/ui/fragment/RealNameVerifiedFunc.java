/*
 * Lets an RxJava chain call the static checkRealNameVerified with a fixed fragment. of binds the
 * fragment once, and each Boolean that arrives is passed on with it. Func1 is used raw, so the
 * result leaves as an untyped Object. The fragment stays referenced for as long as the chain holds
 * this function.
 */
package com.zenvito.partner.models.personalcenter.ui.fragment;

import rx.functions.Func1;

/**
 * Keeps the fragment so it can be passed to the static checkRealNameVerified.
 */
final class RealNameVerifiedFunc implements Func1 {
    private final PersonalCenterFragment fragment;
    private RealNameVerifiedFunc(PersonalCenterFragment fragment){
        this.fragment=fragment;
    }
    public static Func1 of(PersonalCenterFragment fragment){
        return new RealNameVerifiedFunc(fragment);
    }
    private static Func1 create(PersonalCenterFragment fragment){
        return new RealNameVerifiedFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        // The value must be a Boolean, or the cast throws ClassCastException.
        return PersonalCenterFragment.checkRealNameVerified(fragment,(Boolean)o);
    }
}
