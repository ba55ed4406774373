package com.zenvito.partner.models.personalcenter.ui.fragment;

import rx.b.p;

/**
 * Keeps the fragment so it can be passed to the static onSwitchChecked.
 */
final class BooleanSwitchFunc implements p {
    private final PersonalCenterFragment fragment;
    private BooleanSwitchFunc(PersonalCenterFragment fragment){
        this.fragment=fragment;
    }
    public static p of(PersonalCenterFragment fragment){
        return new BooleanSwitchFunc(fragment);
    }
    private static p create(PersonalCenterFragment fragment){
        return new BooleanSwitchFunc(fragment);
    }

    @Override
    public Object a(Object o) {
        // The value must be a Boolean, or the cast throws ClassCastException.
        return PersonalCenterFragment.onSwitchChecked(fragment,(Boolean)o);
    }
}
