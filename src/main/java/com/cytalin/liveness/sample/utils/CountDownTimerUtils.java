/*
 * Ends the given activity when the countdown expires and counts each expiry in the shared
 * Appc.AUTHENTICATIONCOUNT. On the third expiry it resets the count and sets RESULT_CANCELED with
 * OUT_LIMIT before finishing.
 */
package com.cytalin.liveness.sample.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

public class CountDownTimerUtils extends CountDownTimer {
    private Activity aty;
    public CountDownTimerUtils(Activity aty, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.aty=aty;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        Appc.AUTHENTICATIONCOUNT+=1;
        Log.e("","onFinish"+Appc.AUTHENTICATIONCOUNT);
        // Counts 1 and 2 finish the activity with no result set; at 3 the count returns to 0 and
        // the OUT_LIMIT result is attached.
        if(Appc.AUTHENTICATIONCOUNT==3){
            Appc.AUTHENTICATIONCOUNT=0;
            Intent intent=aty.getIntent();
            intent.putExtra("errorCode", Appc.OUT_LIMIT);
            aty.setResult(Activity.RESULT_CANCELED,intent);
        }
        aty.finish();
    }

}
