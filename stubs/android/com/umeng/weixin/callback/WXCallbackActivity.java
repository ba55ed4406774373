/* Stand-in for the Umeng WeChat module (not served here): the screen WeChat opens after a share;
   it has nothing to hand on and finishes. */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
