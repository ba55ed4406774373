/*
 * Handles push broadcasts from the JPush SDK: only a tapped notification is acted on, and its
 * extra JSON decides which screen opens. The redirectParams field is parsed into a
 * RespPushExtraDataModel, whose jump type selects a native detail activity, the in-app web view,
 * or an external viewer for the URL. Every activity is started with FLAG_ACTIVITY_NEW_TASK because
 * a receiver has no activity task of its own.
 */
package com.zenvito.partner.models.message.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvito.partner.bases.utils.log.LogUtil;
import com.zenvito.partner.bases.utils.network.ModelParser;
import com.zenvito.partner.models.h5.ui.activity.CommonWebViewActivity;
import com.zenvito.partner.models.message.data.model.respmodel.RespPushExtraDataModel;
import com.zenvito.partner.models.message.ui.activity.MessageDetailAty;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagePushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e("cardinfo_MessagePushReceiver", "onReceive  " + intent.getAction());
        // Other actions are only logged; only a notification the user opened leads to navigation.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            // Notifications without custom extra data open nothing here.
            if (!TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {

                LogUtil.e("cardinfo_MessagePushReceiver", "  extra_extra=" + bundle.getString(JPushInterface.EXTRA_EXTRA));
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                try {
                    // The extra is a JSON object whose redirectParams value is itself a JSON
                    // string; a missing key or a malformed extra throws JSONException and the tap
                    // is dropped.
                    String jsonStr = new JSONObject(extra).getString("redirectParams");
                    RespPushExtraDataModel respPushExtraDataModel = ModelParser.toModel(jsonStr,
                            RespPushExtraDataModel.class);

                    // Jump types are compared to the enum constant names, so the payload must
                    // carry exactly "NATIVE", "H5" or "LINK"; any other value opens nothing.
                    if (respPushExtraDataModel.getJumpType().equals(JumpType.NATIVE.name())) {
                        LogUtil.e("cardinfo_MessagePushReceiver", "NATIVE");
                        // Only the MessageDetailAty target is handled; a native jump naming any
                        // other screen does nothing.
                        if (respPushExtraDataModel.getAndroidModel().equals("MessageDetailAty")) {
                            Intent it = new Intent(context, MessageDetailAty.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            it.putExtra(MessageDetailAty.EXTRA_MSG_DETAIL_ID, respPushExtraDataModel.getAndroidProperties().getMsgDetailId());
                            it.putExtra(MessageDetailAty.EXTRA_MSG_DETAIL_TYPE, respPushExtraDataModel.getAndroidProperties().getMsgDetailType());
                            context.startActivity(it);
                        }

                    } else if (respPushExtraDataModel.getJumpType().equals(JumpType.H5.name())) {
                        LogUtil.e("cardinfo_MessagePushReceiver", "H5");
                        // The H5 URL is handed to the in-app web view under the "url" extra.
                        Intent it = new Intent(context, CommonWebViewActivity.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.putExtra("url", respPushExtraDataModel.getH5Url());
                        context.startActivity(it);
                    } else if (respPushExtraDataModel.getJumpType().equals(JumpType.LINK.name())) {
                        LogUtil.e("cardinfo_MessagePushReceiver", "LINK");
                        // LINK reuses the same h5Url field but opens it with ACTION_VIEW, so the
                        // system resolves which app handles it.
                        Uri uri = Uri.parse(respPushExtraDataModel.getH5Url());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        // started from a receiver context, so a new task is required
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Constant names are the values matched against getJumpType().
     */
    public enum JumpType {
        NATIVE, H5, LINK,
    }
}
