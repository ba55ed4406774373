package com.zenvito.partner.models.personalcenter.ui.fragment;

import rx.b.p;

/**
 * Keeps the fragment so the callback can call its instance method checkSettleReady.
 */
final class BooleanCheckFunc implements p{
    private final PersonalCenterFragment fragment;
    private BooleanCheckFunc(PersonalCenterFragment fragment){
        this.fragment=fragment;
    }
    public static p of(PersonalCenterFragment fragment){
        return new BooleanCheckFunc(fragment);
    }
    private static p create(PersonalCenterFragment fragment){
        return new BooleanCheckFunc(fragment);
    }

    @Override
    public Object a(Object o) {
        // The value must be a Boolean, or the cast throws ClassCastException.
        return fragment.checkSettleReady((Boolean)o);
    }
}
