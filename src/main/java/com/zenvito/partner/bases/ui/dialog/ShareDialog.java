/*
 * Bottom-anchored dialog that offers share targets for a web link. Clicking a platform first loads
 * the thumbnail from imageUrl. Only once that image has loaded does ShareAction receive a UMWeb
 * carrying url, title, description and the thumbnail. shareListener then reports success, failure
 * or cancel, prefixed with the platform name. The copy option puts url on the clipboard instead,
 * and every click closes the dialog before the asynchronous share finishes.
 */
package com.zenvito.partner.bases.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.utils.log.PromptUtil;
import com.zenvito.partner.models.main.ui.MainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 社会化分享组件
 */

public class ShareDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Context for prompts, the thumbnail image and ShareAction.
     */
    private Activity activity;
    private String title;
    private String url;
    private String description;
    private String summary;
    private String imageUrl;

    /**
     * Only stores the share content; the buttons are wired in onCreate, when the dialog is first
     * shown.
     */
    public ShareDialog(Activity activity, String title, String url, String description, String summary, String imageUrl) {
        super(activity, R.style.share_dialog);
        this.activity = activity;

        this.title = title;
        this.url = url;
        this.description = description;
        this.summary = summary;
        this.imageUrl = imageUrl;
    }

    // 分享监听器
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success text is the platform name followed by a string resource, for example 微信
            // followed by the success text.
            PromptUtil.getInstance(activity).show(platformName(platform) + activity.getString(R.string.share_dialog_success) , Toast.LENGTH_SHORT);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The SDK's not-installed message is matched by its text and replaced with a shorter
            // prompt.
            // With no throwable or no message, the prompt says only that the share failed.
            String message = t == null ? null : t.getMessage();
            if( message != null && message.contains("没有安装应用 点击查看错误"))
                PromptUtil.getInstance(activity).show(platformName(platform) + "客户端没有安装" , Toast.LENGTH_SHORT);
            else
                PromptUtil.getInstance(activity).show(platformName(platform) + (message == null ? "分享失败" : message), Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel uses a plain Toast rather than PromptUtil.
            Toast.makeText(activity, platformName(platform) + activity.getString(R.string.share_dialog_cancel), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_share_layout);

        Window window = getWindow();
        // Full width with content height, anchored to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // Each share row routes its clicks to onClick.
        findViewById(R.id.rl_social_share_wechat).setOnClickListener(this);
        findViewById(R.id.rl_social_share_moments).setOnClickListener(this);
        findViewById(R.id.rl_social_share_qq).setOnClickListener(this);
        findViewById(R.id.rl_social_share_qzone).setOnClickListener(this);
        findViewById(R.id.rl_social_share_weibo).setOnClickListener(this);
        findViewById(R.id.rl_social_share_copy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each platform row starts an asynchronous share and then calls notifyShared straight
        // away, before the image load or the share has finished.
        switch (v.getId()) {
            case R.id.rl_social_share_wechat:
                shareTo(SHARE_MEDIA.WEIXIN);
                notifyShared(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_social_share_moments:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                notifyShared(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.rl_social_share_qq:
                shareTo(SHARE_MEDIA.QQ);
                notifyShared(SHARE_MEDIA.QQ);
                break;
            case R.id.rl_social_share_qzone:
                shareTo(SHARE_MEDIA.QZONE);
                notifyShared(SHARE_MEDIA.QZONE);
                break;
            case R.id.rl_social_share_copy: {
                // The clipboard comes from MainActivity.instance, not from this dialog's activity,
                // so that static field must be set when copy is tapped.
                ClipboardManager clipboard = (ClipboardManager) MainActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(url);
                break;
            }
            case R.id.rl_social_share_weibo:
                shareTo(SHARE_MEDIA.SINA);
                notifyShared(SHARE_MEDIA.SINA);
                break;
        }

        // Runs for every id, including one that matches no case; a pending image load keeps its
        // own listener and still shares after the dialog has closed.
        dismiss();
    }

    private void shareTo( SHARE_MEDIA media ) {

        // The thumbnail is cached in memory and decoded as RGB_565, two bytes per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Asynchronous: the share itself runs in ShareImageLoadingListener once the image arrives.
        ImageLoader.getInstance().loadImage(imageUrl , options , new ShareImageLoadingListener(media));
    }

    // 分享后的处理，目前无操作
    private void notifyShared(SHARE_MEDIA type) {
    }

    private String platformName(SHARE_MEDIA platform) {
        // Any other platform gives an empty name, so its prompts start directly with the status
        // text.
        String platformName = "";
        if (SHARE_MEDIA.SINA.equals(platform)) {
            platformName = "微博";
        } else if (SHARE_MEDIA.QQ.equals(platform)) {
            platformName = "QQ";
        } else if (SHARE_MEDIA.WEIXIN.equals(platform)) {
            platformName = "微信";
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(platform)) {
            platformName = "朋友圈";
        } else if (SHARE_MEDIA.QZONE.equals(platform)) {
            platformName = "QQ空间";
        }

        return platformName;
    }

    /**
     * Remembers which platform the click chose, because the image load completes later.
     */
    class ShareImageLoadingListener extends SimpleImageLoadingListener{
        SHARE_MEDIA platform;

        public ShareImageLoadingListener(SHARE_MEDIA platform) {
            this.platform = platform;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            super.onLoadingStarted(imageUri, view);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            super.onLoadingFailed(imageUri, view, failReason);
            // A failed download ends the flow here with a prompt, and no share is attempted.
            PromptUtil.getInstance(getContext()).show("下载分享图标失败,请检查网络", 1500);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
            super.onLoadingComplete(imageUri, view, bitmap);
            // The share is posted to the UI thread through MainActivity.instance.
            MainActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null bitmap fails the instanceof check and ends in the failure prompt.
                    if (bitmap instanceof Bitmap) {
                        UMWeb web = new UMWeb(url);
                        web.setDescription(description);
                        web.setTitle(title);
                        web.setThumb(new UMImage(activity, bitmap));
                        // The share's outcome comes back through shareListener.
                        new ShareAction(activity).setPlatform(platform).setCallback(shareListener).withMedia(web).share();

                    }else{
                        PromptUtil.getInstance(activity).show("分享失败" , 1500);
                    }
                }
            });
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            // A cancelled load shows no prompt and shares nothing.
            super.onLoadingCancelled(imageUri, view);
        }
    }

}
