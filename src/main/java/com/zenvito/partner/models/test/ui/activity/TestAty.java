/*
 * Inflates the test layout and binds the button through ButterKnife, then runs two RxJava sample
 * streams in onCreate. The first is an interval that emits five ticks, each passed to an empty
 * onTick hook. The second filters 1, 2, 3 and hands the survivors to an empty onNumber hook.
 * onDestroy runs the base teardown and then calls the inherited clearSubscriptions.
 */
package com.zenvito.partner.models.test.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.ui.UiActionListener;
import com.zenvito.partner.bases.ui.activity.BaseActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class TestAty extends BaseActivity implements UiActionListener {
    @BindView(R.id.button) Button btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_test_layout);
        // Binding must come after setContentView, because it looks up R.id.button in the inflated
        // views; called earlier, that required lookup fails.
        ButterKnife.bind(this);
        //定时器
        Observable.interval(1, TimeUnit.MILLISECONDS)
                .take(5)
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // interval counts from 0, so with take(5) this receives 0, 1, 2, 3, 4 and
                        // then onCompleted runs. By default, interval emits on RxJava's
                        // computation scheduler, not the main thread.
                        onTick(aLong);
                    }
                    public void onTick(Long num) {

                    }
                });
        //过滤
        Observable.just(1,2,3).filter(
                new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        // For just(1,2,3), only 2 and 3 pass, so onNumber is called twice.
                        return integer>=2;
                    }
                }
        ).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                onNumber(integer);
            }
            public void onNumber(Integer number) {

            }
        });
    }


    /**
     * Left empty, so this activity does nothing when the base class invokes this hook.
     */
    @Override
    protected void onFinishBroadcast() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearSubscriptions();//解除订阅
    }
}
