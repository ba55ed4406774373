/*
 * Wires the fragment's annotated fields to views found by id in the inflated layout. It sets
 * eighteen fields on the target, and on eleven of those views it installs a debouncing click
 * listener that forwards to target.onClick. Those eleven views are also kept in private fields so
 * unbind can detach their listeners. unbind sets every target field back to null and may run only
 * once.
 */
package com.zenvito.partner.models.personalcenter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvito.partner.R;
import com.zenvito.partner.models.personalcenter.view.CircleImageView;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; a null value marks the binding as already released.
     */
    private PersonalCenterFragment target;

    /**
     * Kept only so unbind can remove the click listeners; each holds the view that forwards taps
     * for one menu entry.
     */
    private View loginedLayoutView;
    private View unloginLayoutView;
    private View selfDataView;
    private View myBankView;
    private View accountView;
    private View onlineView;
    private View feedbackView;
    private View checkUpdateView;
    private View clearView;
    private View outLoginView;
    private View syncVipGradeView;

    /**
     * Runs on the UI thread. Each lookup throws if the id is missing from the layout or has the
     * wrong type, and the quoted description names the field and method for that error message.
     */
    @UiThread
    public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
        this.target = target;

        target.mCircleimageview = Utils.findRequiredViewAsType(source, R.id.pc_circleimageview, "field 'mCircleimageview'", CircleImageView.class);
        View view;
        // Clickable views are found untyped first, kept for unbind, and only then cast to the
        // field's type.
        view = Utils.findRequiredView(source, R.id.pc_ll_logined_layout, "field 'mLlLoginedLayout' and method 'onClick'");
        target.mLlLoginedLayout = Utils.castView(view, R.id.pc_ll_logined_layout, "field 'mLlLoginedLayout'", LinearLayout.class);
        loginedLayoutView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // starts one screen rather than two; every listener sends the view to the same onClick,
        // which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Text fields without a click handler are found and typed in one call and need no view
        // kept for unbind.
        target.mTvLoginedName = Utils.findRequiredViewAsType(source, R.id.tv_logined_name, "field 'mTvLoginedName'", TextView.class);
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
        target.mTvAccountMoney = Utils.findRequiredViewAsType(source, R.id.pc_tv_account_money, "field 'mTvAccountMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pc_ll_unlogin_layout, "field 'mLlUnloginLayout' and method 'onClick'");
        target.mLlUnloginLayout = Utils.castView(view, R.id.pc_ll_unlogin_layout, "field 'mLlUnloginLayout'", LinearLayout.class);
        unloginLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pc_ll_self_data, "field 'mLlSelfData' and method 'onClick'");
        target.mLlSelfData = Utils.castView(view, R.id.pc_ll_self_data, "field 'mLlSelfData'", LinearLayout.class);
        selfDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pc_ll_my_bank, "field 'mLlMyBank' and method 'onClick'");
        target.mLlMyBank = Utils.castView(view, R.id.pc_ll_my_bank, "field 'mLlMyBank'", LinearLayout.class);
        myBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.settleStatusTxt = Utils.findRequiredViewAsType(source, R.id.settleStatusTxt, "field 'settleStatusTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pc_ll_account, "field 'mLlAccount' and method 'onClick'");
        target.mLlAccount = Utils.castView(view, R.id.pc_ll_account, "field 'mLlAccount'", LinearLayout.class);
        accountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pc_ll_online, "field 'pc_ll_online' and method 'onClick'");
        target.pc_ll_online = Utils.castView(view, R.id.pc_ll_online, "field 'pc_ll_online'", LinearLayout.class);
        onlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pc_ll_feedback, "field 'mLlFeedback' and method 'onClick'");
        target.mLlFeedback = Utils.castView(view, R.id.pc_ll_feedback, "field 'mLlFeedback'", LinearLayout.class);
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pc_ll_checkUpdate, "field 'mLLCheckUpdate' and method 'onClick'");
        target.mLLCheckUpdate = Utils.castView(view, R.id.pc_ll_checkUpdate, "field 'mLLCheckUpdate'", LinearLayout.class);
        checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Like the other text fields, versionTxt is bound here before onCreateView writes to it.
        target.versionTxt = Utils.findRequiredViewAsType(source, R.id.versionTxt, "field 'versionTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pc_ll_clear, "field 'clearCache' and method 'onClick'");
        target.clearCache = Utils.castView(view, R.id.pc_ll_clear, "field 'clearCache'", LinearLayout.class);
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pc_tv_out_login, "field 'mTvOutLogin' and method 'onClick'");
        target.mTvOutLogin = Utils.castView(view, R.id.pc_tv_out_login, "field 'mTvOutLogin'", TextView.class);
        outLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pc_ll_syncVipGrade, "field 'syncVipGrade' and method 'onClick'");
        target.syncVipGrade = Utils.castView(view, R.id.pc_ll_syncVipGrade, "field 'syncVipGrade'", LinearLayout.class);
        syncVipGradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The last lookup; after this the fragment may use every bound field.
        target.syncGradeNameTxt = Utils.findRequiredViewAsType(source, R.id.syncGradeNameTxt, "field 'syncGradeNameTxt'", TextView.class);
    }

    /**
     * The fragment calls this from onDestroyView. A second call throws IllegalStateException
     * because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        PersonalCenterFragment tmp = target;
        if (tmp == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so a repeated call fails fast at the check above.
        target = null;


        // Releases all eighteen view references so the fragment holds no views after its view is
        // destroyed.
        tmp.mCircleimageview = null;
        tmp.mLlLoginedLayout = null;
        tmp.mTvLoginedName = null;
        tmp.mTvLevel = null;
        tmp.mTvAccountMoney = null;
        tmp.mLlUnloginLayout = null;
        tmp.mLlSelfData = null;
        tmp.mLlMyBank = null;
        tmp.settleStatusTxt = null;
        tmp.mLlAccount = null;
        tmp.pc_ll_online = null;
        tmp.mLlFeedback = null;
        tmp.mLLCheckUpdate = null;
        tmp.versionTxt = null;
        tmp.clearCache = null;
        tmp.mTvOutLogin = null;
        tmp.syncVipGrade = null;
        tmp.syncGradeNameTxt = null;

        // Removing each listener drops the anonymous class that captures the target, so the views
        // no longer reach the fragment.
        loginedLayoutView.setOnClickListener(null);
        loginedLayoutView = null;
        unloginLayoutView.setOnClickListener(null);
        unloginLayoutView = null;
        selfDataView.setOnClickListener(null);
        selfDataView = null;
        myBankView.setOnClickListener(null);
        myBankView = null;
        accountView.setOnClickListener(null);
        accountView = null;
        onlineView.setOnClickListener(null);
        onlineView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        outLoginView.setOnClickListener(null);
        outLoginView = null;
        syncVipGradeView.setOnClickListener(null);
        syncVipGradeView = null;
    }
}
