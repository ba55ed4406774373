/*
 * Robolectric tests for CommonWebViewActivity. `open` builds the page from an intent with a title
 * and a url extra, and `webView` finds the page's WebView. The test checks what the page loads and
 * shows. It then taps the clear item on MainActivity's personal tab and checks that the page
 * already open clears its WebView cache. It also checks that a page opened afterwards clears its
 * cache, including disk files. Backend.reset runs before each test.
 */
package com.zenvito.partner.models.h5;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.models.h5.ui.activity.CommonWebViewActivity;
import com.zenvito.partner.models.main.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    /**
     * `setup` takes the activity through create, start and resume, so the extras are read and the
     * url is loaded before the activity is returned. The title extra is fixed, so every page
     * opened here expects the same title.
     */
    static CommonWebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        intent.putExtra("title", "使用协议");
        intent.putExtra("url", url);
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    static WebView webView(CommonWebViewActivity page) {
        // Looks the view up by its layout id; the cast throws ClassCastException if that id is not
        // a WebView.
        return (WebView) page.findViewById(R.id.common_webview);
    }

    @Test
    public void pageShowsTheUrlUnderTheTitleAndClearsItsCacheOnThePersonalTabsClearItem() {
        CommonWebViewActivity page = open("https://partner-portal.example/guide");
        assertEquals("https://partner-portal.example/guide", shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals("使用协议", ((TextView) page.findViewById(R.id.tv_title_widget_middle)).getText().toString());
        // The cache must be untouched before the clear item is tapped, so the later wait shows the
        // clear came from the tap and not from opening the page.
        assertFalse(shadowOf(webView(page)).wasClearCacheCalled());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.mTabLayout)).getChildAt(MainActivity.TAB_PERSONAL).performClick();
        // The personal tab's content may be built after the click returns, so the clear item is
        // used only once it exists; reading it straight after the click could give null.
        Backend.waitUntil("personal tab", () -> main.findViewById(R.id.pc_ll_clear) != null);
        main.findViewById(R.id.pc_ll_clear).performClick();
        Backend.waitUntil("open page cleared", () -> shadowOf(webView(page)).wasClearCacheCalled());

        // the broadcast is sticky: a page opened after the clear clears too
        CommonWebViewActivity later = open("https://partner-portal.example/faq");
        Backend.waitUntil("later page cleared", () -> shadowOf(webView(later)).wasClearCacheCalled());
        // `wasClearCacheCalled` alone would also pass for clearCache(false); this line also
        // requires that disk files were included.
        assertTrue(shadowOf(webView(later)).didClearCacheIncludeDiskFiles());
    }
}
