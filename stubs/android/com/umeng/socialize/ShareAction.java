/* Stand-in for the Umeng share library (not served here): share() sends the web page as
   ACTION_SEND to the platform's app when it is installed and reports onResult; otherwise it
   reports onError with the "not installed" message. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    static final String NOT_INSTALLED = "没有安装应用 点击查看错误";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /**
     * Unlike Umeng, which shares through the platform's SDK and reports the result when that app
     * answers, this sends plain text by ACTION_SEND, drops the thumbnail and reports onResult once
     * the app opens.
     */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        String appPackage = platform.getAppPackage();
        try {
            activity.getPackageManager().getPackageInfo(appPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, new Throwable(NOT_INSTALLED));
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(appPackage);
        if (web != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            String text = web.getDescription() == null ? web.getUrl() : web.getDescription() + "\n" + web.getUrl();
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(platform, new Throwable(NOT_INSTALLED));
            }
            return;
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
