/*
 * Hosts a WebView with JavaScript and DOM storage enabled, showing the page given in the intent
 * under a title bar. Back steps through the web view's history before closing the screen, while
 * the close button finishes at once. A receiver registered in onCreate and unregistered in
 * onDestroy clears the web view's cache when the clear-cache action arrives.
 */
package com.zenvito.partner.models.h5.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvito.partner.R;
import com.zenvito.partner.bases.ui.activity.BaseActivity;
import com.zenvito.partner.bases.widget.CommonTitleWidget;

/**
 * 通用H5页面: loads the "url" extra under the "title" extra (the page's own title when none is
 * given).
 */
public class CommonWebViewActivity extends BaseActivity implements CommonTitleWidget.OnClickBackListener {

    /**
     * Sent sticky by the personal tab's clear-cache item, so a page opened later still clears.
     */
    public static final String ACTION_CLEAR_WEBVIEW_CACHE = "com.zenvito.partner.clearWebViewCache";

    CommonTitleWidget ctv;
    WebView webView;

    /**
     * Uses webView, so it is registered only after the view is found in onCreate.
     */
    private BroadcastReceiver clearCacheReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            webView.clearCache(true);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_common_webview_layout);
        ctv = findViewById(R.id.cvTilteCustom);
        webView = findViewById(R.id.common_webview);

        // Final so the chrome client below can test it: a given title stays, and page titles are
        // ignored.
        final String title = getIntent().getStringExtra("title");
        ctv.showBackView();
        ctv.showCloseView();
        ctv.setMiddelContent(title);
        ctv.setOnClickBackListener(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open in this page, not in the system browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    ctv.setMiddelContent(pageTitle);
                }
            }
        });
        registerReceiver(clearCacheReceiver, new IntentFilter(ACTION_CLEAR_WEBVIEW_CACHE));

        String url = getIntent().getStringExtra("url");
        // With no url, nothing loads and the screen shows only the title bar.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key and the title bar's back button both arrive here.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 返回: the previous page in the web view, or close when there is none
     */
    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    protected void onFinishBroadcast() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so the receiver cannot fire on a destroyed web view.
        unregisterReceiver(clearCacheReceiver);
        super.onDestroy();
    }
}
