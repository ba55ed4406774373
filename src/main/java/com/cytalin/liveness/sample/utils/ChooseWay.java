/*
 * Starts the liveness activity through an implicit action string, with the ParamBean under the
 * paramBean extra and GET_LIVENESS_RESULT as the request code, so the outcome arrives in the
 * caller's onActivityResult.
 */
package com.cytalin.liveness.sample.utils;

import android.app.Activity;
import android.content.Intent;

public class ChooseWay extends Activity{


	public static void ActivityCheck(Activity aty, ParamBean bean) {
		Intent intent=new Intent("com.cytalin.liveness.sample.SampleLivenessPartnerActivity");
		intent.putExtra("paramBean",  bean);
		aty.startActivityForResult(intent, Appc.GET_LIVENESS_RESULT);
	}
}
