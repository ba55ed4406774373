/*
 * Checks push in two halves. For registration, MainActivity with a logged-in user must upload the
 * push SDK's registration ID to the Backend, read back through pushIdOnServer, and keep it in the
 * login info; unbinding through AccountPresenter must clear it. For taps, the tap helper sends the
 * SDK's notification-opened broadcast carrying a redirectParams JSON, runs the main looper so the
 * receiver acts, and returns the activity the receiver started. Each jumpType (NATIVE, H5, LINK)
 * is then checked against the intent it produces.
 */
package com.zenvito.partner.models.message;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zenvito.partner.Backend;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.models.h5.ui.activity.CommonWebViewActivity;
import com.zenvito.partner.models.main.ui.MainActivity;
import com.zenvito.partner.models.message.ui.activity.MessageDetailAty;
import com.zenvito.partner.models.personalcenter.presenter.AccountPresenter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: the device's id goes to the backend while logged in; a tapped notification opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {

    @Before
    public void setUp() {
        // Clears any stored push id and login so registration starts from nothing.
        Backend.reset();
    }

    @Test
    public void theMainScreenRegistersThePushIdAndUnbindingDropsIt() {
        Backend.logIn("13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String id = JPushInterface.getRegistrationID(main);
        // The upload is asynchronous, so the test polls the server value until it equals the
        // device's registration ID.
        Backend.waitUntil("the push id on the backend", () -> id.equals(pushIdOnServer()));
        assertEquals(id, MainApplication.getLoginInfo().getPushId());

        new AccountPresenter(main).unbind();
        // After unbinding, the server must answer with an empty string for this user.
        Backend.waitUntil("the push id dropped", () -> pushIdOnServer().isEmpty());
    }

    @Test
    public void anOpenedNotificationOpensTheDetailOrTheWebPage() throws Exception {
        Intent detail = tap("{\"jumpType\":\"NATIVE\",\"androidModel\":\"MessageDetailAty\","
                + "\"androidProperties\":{\"msgDetailId\":\"N2013\",\"msgDetailType\":\"NOTICE\"}}");
        // The detail is started from a broadcast receiver, outside any activity, so the intent
        // must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The login comes after the tap but before the detail screen is built from the captured
        // intent and checked for the notice's title.
        Backend.logIn("13800138000");
        MessageDetailTest.open(detail, "端午节结算安排");

        // H5 opens inside the app's CommonWebViewActivity with the address in the url extra. LINK
        // instead yields an ACTION_VIEW intent with the address as its data.
        Intent web = tap("{\"jumpType\":\"H5\",\"h5Url\":\"https://ds.directsales.example/h5/a.html\"}");
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://ds.directsales.example/h5/a.html", web.getStringExtra("url"));

        Intent browser = tap("{\"jumpType\":\"LINK\",\"h5Url\":\"https://partner-portal.example/b.html\"}");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://partner-portal.example/b.html"), browser.getData());
    }

    /** Taps a notification: the push SDK's broadcast with the extra data; gives the activity started. */
    static Intent tap(String redirectParams) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The category and package both name this app, so only its own receivers get the
        // broadcast. redirectParams is put in as a string, which means the JSON arrives nested
        // inside EXTRA_EXTRA as text, not as an object.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("redirectParams", redirectParams).toString()));
        // The receiver runs on the main looper. Without idling, no activity would have been
        // started yet and the result would be null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    static String pushIdOnServer() {
        // Asks the Backend for the push id it stores for the user the tests log in.
        return Backend.get("https://ds.example/stub/pushId?userName=13800138000");
    }
}
