/*
 * Same base behaviour as BaseActivity, built on the takephoto library's TakePhotoActivity so photo
 * screens get it too. The receiver for ACTION_FINISH_RIGHTNOW is registered in onCreate, removed
 * in onDestroy and forwarded to onFinishBroadcast. Rx subscriptions share one lazily created
 * CompositeSubscription. Loading and toast calls go to DialogManager and PromptUtil.
 */
package com.zenvito.partner.bases.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.bases.ui.dialog.DialogManager;
import com.zenvito.partner.bases.utils.log.LogUtil;
import com.zenvito.partner.bases.utils.log.PromptUtil;
import com.jph.takephoto.app.TakePhotoActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类
 */
public abstract class BaseTakePhotoActivity extends TakePhotoActivity implements UiActionListener{

    /**
     * Same action string as BaseActivity, so one broadcast reaches subclasses of both bases.
     */
    public static final String ACTION_FINISH_RIGHTNOW = "com.zenvito.partner.ACTION_FINISH_RIGHTNOW";
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("fk","BaseActivity onReceive");
            onFinishBroadcast();
        }
    };

    /**
     * False before any composite exists; true only after an existing composite has been
     * unsubscribed.
     */
    public boolean isUnsubscribed(){
        return subscriptions != null && subscriptions.isUnsubscribed();
    }

    private CompositeSubscription subscriptions;
    /**
     * Once the composite is unsubscribed, RxJava 1 unsubscribes anything added to it right away,
     * so call createSubscriptions first to start over.
     */
    public void addSubscription(Subscription subscription){
        if (subscriptions == null){
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * With no composite the subscription is unsubscribed directly; with one,
     * CompositeSubscription.remove both removes and unsubscribes it.
     */
    public void removeSubscription(Subscription subscription){
        if (subscriptions == null){
            subscription.unsubscribe();
        }else {
            subscriptions.remove(subscription);
        }
    }

    /**
     * Overwrites the field, and subscriptions in the old composite are neither unsubscribed nor
     * tracked afterwards.
     */
    public void createSubscriptions(){
        subscriptions = new CompositeSubscription();
    }

    /**
     * Not called by onDestroy here, so subclasses must call it to stop pending work.
     */
    public void clearSubscriptions(){
        if (subscriptions !=null && !subscriptions.isUnsubscribed()){
            subscriptions.unsubscribe();
        }
    }

    /**
     * Dismissed in onDestroy as well as in hideLoading, so the dialog cannot outlive the activity.
     */
    public DialogManager loadingHelper=new DialogManager();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy; without that the receiver would leak with
        // the activity.
        registerReceiver(finishReceiver,new IntentFilter(ACTION_FINISH_RIGHTNOW));
        PromptUtil.getInstance(this).init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs init on each resume so PromptUtil is bound to whichever screen is in front
        // again.
        PromptUtil.getInstance(this).init(this);
    }

    protected abstract void onFinishBroadcast();

    @Override
    protected void onDestroy() {
        loadingHelper.dismiss();
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        loadingHelper.show(this, DialogManager.TYPE_DEFAULT);
    }

    @Override
    public void hideLoading() {
        loadingHelper.dismiss();
    }

    @Override
    public void showToast(String message) {
        // 1500 goes to PromptUtil as the duration argument; showMessage and showError route
        // through here.
        PromptUtil.getInstance(this).show(message, 1500);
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
