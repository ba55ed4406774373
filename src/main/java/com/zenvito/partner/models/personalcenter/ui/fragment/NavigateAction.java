/*
 * Lets an RxJava chain call the static navigateTo with a fixed fragment. of binds the fragment
 * once, and each String that arrives is passed on with it. Action1 returns nothing, so it sits at
 * the end of a step, for example in subscribe. The fragment stays referenced for as long as the
 * chain holds this action.
 */
package com.zenvito.partner.models.personalcenter.ui.fragment;

import rx.functions.Action1;

/**
 * Keeps the fragment so it can be passed to the static navigateTo.
 */
final class NavigateAction implements Action1 {
   private final PersonalCenterFragment fragment;
    private NavigateAction(PersonalCenterFragment fragment){
        this.fragment=fragment;
    }
    public static Action1 of(PersonalCenterFragment fragment){
        return new NavigateAction(fragment);
    }
    private static Action1 create(PersonalCenterFragment fragment){
        return new NavigateAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The value must be a String, or the cast throws ClassCastException.
        PersonalCenterFragment.navigateTo(fragment,(String)o);
    }
}
