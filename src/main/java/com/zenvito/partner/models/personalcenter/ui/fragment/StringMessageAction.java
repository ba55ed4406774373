package com.zenvito.partner.models.personalcenter.ui.fragment;

import rx.b.c;

/**
 * Keeps the fragment so it can be passed to the static navigateTo.
 */
final class StringMessageAction implements c {
   private final PersonalCenterFragment fragment;
    private StringMessageAction(PersonalCenterFragment fragment){
        this.fragment=fragment;
    }
    public static c of(PersonalCenterFragment fragment){
        return new StringMessageAction(fragment);
    }
    private static c create(PersonalCenterFragment fragment){
        return new StringMessageAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The value must be a String, or the cast throws ClassCastException.
        PersonalCenterFragment.navigateTo(fragment,(String)o);
    }
}
