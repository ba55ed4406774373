package com.zenvito.partner.models.personalcenter.ui.fragment;

import rx.functions.Func1;

/**
 * Keeps the fragment so it can be passed to the static checkRealNameVerified.
 */
final class BooleanToggleFunc implements Func1 {
    private final PersonalCenterFragment fragment;
    private BooleanToggleFunc(PersonalCenterFragment fragment){
        this.fragment=fragment;
    }
    public static Func1 of(PersonalCenterFragment fragment){
        return new BooleanToggleFunc(fragment);
    }
    private static Func1 create(PersonalCenterFragment fragment){
        return new BooleanToggleFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        // The value must be a Boolean, or the cast throws ClassCastException.
        return PersonalCenterFragment.checkRealNameVerified(fragment,(Boolean)o);
    }
}
