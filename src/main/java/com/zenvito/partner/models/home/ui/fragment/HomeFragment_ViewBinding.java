/*
 * Finds the fragment's four annotated views by id, checks each one's type, and writes it into the
 * matching field. unbind clears those fields and works only once: a second call throws
 * IllegalStateException.
 */
package com.zenvito.partner.models.home.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvito.partner.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Fails with an exception if the id is missing or the view has a different type; the
        // quoted field name is only used in that exception's message.
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.sub_main_fre, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.mMenuRecyclerview = Utils.findRequiredViewAsType(source, R.id.home_menu_recyclerview, "field 'mMenuRecyclerview'", RecyclerView.class);
        target.mHomeMoneyRecyclerview = Utils.findRequiredViewAsType(source, R.id.home_money_recyclerview, "field 'mHomeMoneyRecyclerview'", RecyclerView.class);
        target.mActivityRecyclerview = Utils.findRequiredViewAsType(source, R.id.home_activity_recyclerview, "field 'mActivityRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // target is cleared right after this check, which is what makes any second unbind call
        // fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding on to views from a destroyed
        // hierarchy.
        target.mSwipeLayout = null;
        target.mMenuRecyclerview = null;
        target.mHomeMoneyRecyclerview = null;
        target.mActivityRecyclerview = null;
    }
}
