/*
 * Fragment version of the shared UI base. PromptUtil is bound to the host activity in onCreate.
 * onDestroyView records that the view is gone. Loading and toast calls go to DialogManager and
 * PromptUtil using the current host activity.
 */
package com.zenvito.partner.bases.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.bases.ui.dialog.DialogManager;
import com.zenvito.partner.bases.utils.log.PromptUtil;

/**
 * fragment基类
 */

public abstract class BaseFragment extends Fragment implements UiActionListener{

    /**
     * Only ever set to true here and never reset, so it stays true after the view is destroyed,
     * even if a new view is created later.
     */
    public boolean viewDestroyed;

    public DialogManager loadingHelper=new DialogManager();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity the fragment is attached to when onCreate runs.
        PromptUtil.getInstance(getActivity()).init(getActivity());
    }

    @Override
    public void onDestroyView() {
        viewDestroyed = true;
        super.onDestroyView();
    }

     @Override
    public void showLoading() {
        // The dialog is shown on whatever getActivity returns at call time.
        loadingHelper.show(getActivity(), DialogManager.TYPE_DEFAULT);
    }

    @Override
    public void hideLoading() {
        loadingHelper.dismiss();
    }

    @Override
    public void showToast(String message) {
        // 1500 is PromptUtil's duration argument, as in the activity bases; showMessage and
        // showError reuse this.
        PromptUtil.getInstance(getActivity()).show(message, 1500);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void showDialog(String message, String positiveText, String negativeText) {

    }
}
