/*
 * Drives a countdown on a TextView. Each tick makes it unclickable, grey and showing the remaining
 * whole seconds. Finishing restores the prompt text, the blue colour and clickability.
 */
package com.zenvito.partner.models.personalcenter.widgets;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTextTimer extends CountDownTimer {
    private TextView countdownView;

    public CountDownTextTimer(TextView countdownView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.countdownView = countdownView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        countdownView.setClickable(false);
        // Integer division truncates, so 59,500 ms left shows 59 followed by the seconds suffix.
        String text = String.valueOf(millisUntilFinished / 1000 + "秒");
        countdownView.setText(text);
        //将文字设置为灰色
        countdownView.setTextColor(Color.parseColor("#666666"));
    }

    @Override
    public void onFinish() {
        countdownView.setText("获取验证码");
        //将文字设置为蓝色
        countdownView.setTextColor(Color.parseColor("#4B93FD"));
        countdownView.setClickable(true);
    }
}
