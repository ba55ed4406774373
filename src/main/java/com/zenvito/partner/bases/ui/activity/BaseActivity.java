/*
 * Base for activities that ties common behaviour to the activity lifecycle. onCreate registers a
 * receiver for ACTION_FINISH_RIGHTNOW, and onDestroy unregisters it. Each matching broadcast is
 * handed to the subclass through onFinishBroadcast. Rx subscriptions are gathered in one
 * CompositeSubscription that is created lazily and shared by the subscription methods. The
 * UiActionListener calls go to a DialogManager loading dialog or to the PromptUtil toast helper.
 */
package com.zenvito.partner.bases.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.bases.ui.dialog.DialogManager;
import com.zenvito.partner.bases.utils.log.LogUtil;
import com.zenvito.partner.bases.utils.log.PromptUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements UiActionListener{

    /**
     * Any broadcast with this action reaches every instance that has passed onCreate and not yet
     * reached onDestroy.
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
     * Returns false until a composite exists, so it is true only after clearSubscriptions has run
     * on an existing composite.
     */
    public boolean isUnsubscribed(){
        return subscriptions != null && subscriptions.isUnsubscribed();
    }

    private CompositeSubscription subscriptions;
    /**
     * In RxJava 1 a composite that is already unsubscribed unsubscribes anything added to it at
     * once, so call createSubscriptions after clearSubscriptions before adding new work.
     */
    public void addSubscription(Subscription subscription){
        if (subscriptions == null){
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * Without a composite the subscription is just unsubscribed; otherwise
     * CompositeSubscription.remove drops it and also unsubscribes it.
     */
    public void removeSubscription(Subscription subscription){
        if (subscriptions == null){
            subscription.unsubscribe();
        }else {
            subscriptions.remove(subscription);
        }
    }

    /**
     * Replaces the field without unsubscribing the old composite, so subscriptions held there are
     * no longer tracked here.
     */
    public void createSubscriptions(){
        subscriptions = new CompositeSubscription();
    }

    /**
     * onDestroy does not call this, so subclasses must call it themselves to stop their work.
     */
    public void clearSubscriptions(){
        if (subscriptions !=null && !subscriptions.isUnsubscribed()){
            subscriptions.unsubscribe();
        }
    }

    /**
     * Shared by showLoading and hideLoading, and dismissed in onDestroy so no dialog outlives the
     * window.
     */
    public DialogManager loadingHelper=new DialogManager();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregisterReceiver in onDestroy; a second registration without
        // it would leak the receiver.
        registerReceiver(finishReceiver,new IntentFilter(ACTION_FINISH_RIGHTNOW));
        PromptUtil.getInstance(this).init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds PromptUtil to this activity again on every resume, since other screens call init
        // with themselves too.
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
        // 1500 is passed as PromptUtil's duration argument; showMessage and showError both reuse
        // this path.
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
