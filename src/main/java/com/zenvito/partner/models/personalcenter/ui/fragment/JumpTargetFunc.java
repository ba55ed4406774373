/*
 * Lets an RxJava chain call the static selectJumpTarget with a fixed fragment. of binds the
 * fragment once, and every value that reaches call is passed on together with it. Func1 is used
 * raw, so the result leaves as an untyped Object. The fragment stays referenced for as long as the
 * chain holds this function.
 */
package com.zenvito.partner.models.personalcenter.ui.fragment;

import rx.functions.Func1;

/**
 * Keeps the fragment so it can be passed to the static selectJumpTarget.
 */
final class JumpTargetFunc implements Func1 {
    private final PersonalCenterFragment fragment;
    private JumpTargetFunc(PersonalCenterFragment fragment){
        this.fragment=fragment;
    }
    public static Func1 of(PersonalCenterFragment fragment){
        return new JumpTargetFunc(fragment);
    }
    private static Func1 create(PersonalCenterFragment fragment){
        return new JumpTargetFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        // The value must be a Boolean, or the cast throws ClassCastException.
        return PersonalCenterFragment.selectJumpTarget(fragment,(Boolean)o);
    }
}
