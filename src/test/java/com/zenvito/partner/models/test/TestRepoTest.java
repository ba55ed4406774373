/*
 * Robolectric tests that call TestRepo's requests against Backend and check the answers after the
 * app's own Rx pipeline has handled them. setUp empties Backend, so each test starts with no
 * sessions. call() applies RxHelper.defaultTransformer, then waits until either the value or the
 * error arrives and hands back whichever it was; tests cast it to RespLoginModel,
 * BaseResponseModel or ApiException. The tests cover the form log-in and the body log-in, push
 * registration under a live session, and the logout that a dead session causes.
 */
package com.zenvito.partner.models.test;

import android.content.Intent;

import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.bases.LoginInfo;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.data.respmodel.BaseResponseModel;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.rx.RxHelper;
import com.zenvito.partner.models.main.ui.MainActivity;
import com.zenvito.partner.models.personalcenter.ui.activity.LoginAty;
import com.zenvito.partner.models.test.data.TestRepo;
import com.zenvito.partner.models.test.data.model.respmodel.RespLoginModel;
import com.zenvito.partner.models.test.ui.activity.TestAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestRepoTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void testScreenRunsItsSequencesAndCloses() {
        // Runs the screen through to destroy; the test passes if no step throws.
        ActivityController<TestAty> screen = Robolectric.buildActivity(TestAty.class).setup();
        assertNotNull(screen.get().findViewById(R.id.button));
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void loginWithFormSendsAFormAndOpensASession() {
        RespLoginModel answer = (RespLoginModel) call(TestRepo.getInstance().loginWithForm("13800138000", "abc12345", "device-1"));
        // Log-in success is responseCode "0", while push registration below reports success as
        // code "0000".
        assertEquals("0", answer.getResponseCode());
        String key = answer.getContent().getLoginKey();
        assertTrue(key.length() > 0);
        // the session is live: the push registration under it goes through and keeps the app logged in
        LoginInfo info = MainApplication.getLoginInfo();
        // The key is stored in the app's login info as well, so the app's session and the request
        // agree.
        info.setLoginKey(key);
        MainApplication.setLoginInfo(info);
        assertEquals("0000", ((BaseResponseModel) call(TestRepo.getInstance().registerPushMsg(key))).getCode());
        // The key is unchanged, so the app was not logged out.
        assertEquals(key, MainApplication.getLoginInfo().getLoginKey());

        // A refused log-in reaches the error callback, so call() returns the ApiException.
        ApiException refused = (ApiException) call(TestRepo.getInstance().loginWithForm("13800138000", "wrong999", "device-1"));
        assertEquals("1005", refused.retCode);
        assertEquals("用户名或密码错误", refused.getMessage());
    }

    @Test
    public void loginWithBodySendsASignedBodyAndOpensAnotherSession() {
        RespLoginModel first = (RespLoginModel) call(TestRepo.getInstance().loginWithBody("13800138000", "abc12345", "device-2"));
        RespLoginModel second = (RespLoginModel) call(TestRepo.getInstance().loginWithBody("13800138000", "abc12345", "device-2"));
        assertEquals("0", first.getResponseCode());
        assertEquals("成功", first.getShowMsg());
        // The same credentials and device give two different keys: each log-in opens a new
        // session.
        assertNotEquals(first.getContent().getLoginKey(), second.getContent().getLoginKey());
    }

    @Test
    public void pushRegistrationOnADeadSessionLogsTheAppOut() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Logging in and then resetting leaves a key that Backend no longer knows: a dead session.
        String key = Backend.logIn("13800138000");
        Backend.reset();
        LoginInfo info = MainApplication.getLoginInfo();
        info.setLoginKey(key);
        MainApplication.setLoginInfo(info);

        ApiException dead = (ApiException) call(TestRepo.getInstance().registerPushMsg(key));

        assertEquals("1002", dead.retCode);
        // The dead session clears the stored key to "" and opens the log-in screen.
        assertEquals("", MainApplication.getLoginInfo().getLoginKey());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginAty.class.getName(), next.getComponent().getClassName());
    }

    /** Runs a repo call as the app does (io thread, answer on the main looper): the value or the error. */
    private static <T> Object call(Observable<T> request) {
        // A one-element array lets both lambdas store into it; whichever callback runs first fills
        // it.
        final Object[] out = new Object[1];
        request.compose(RxHelper.<T>defaultTransformer()).subscribe(v -> out[0] = v, e -> out[0] = e);
        // The answer arrives on the main looper after the io thread, so the test polls instead of
        // reading out[0] at once.
        Backend.waitUntil("the answer", () -> out[0] != null);
        return out[0];
    }
}
