/*
 * Robolectric tests for MainActivity's personal tab, logged out, logged in, and with the real-name
 * and settle states set through setUser. tab() builds the main screen, shows the personal tab and,
 * when logged in, waits for the tab's settleStatus and accountInfo fields, which the tests later
 * read and even swap out. Taps on the tab's items are checked by the screen each one opens,
 * through opened. The last two tests cover clearing the cache and checking for an update, and
 * logout, which must remove the stored push id and leave the old login key refused.
 */
package com.zenvito.partner.models.personalcenter.ui.fragment;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.bases.LoginInfo;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.exception.ApiException;
import com.zenvito.partner.bases.utils.DataCleanManager;
import com.zenvito.partner.bases.utils.upgrade.service.UpdateService;
import com.zenvito.partner.models.account.ui.activity.AccountInfoAty;
import com.zenvito.partner.models.h5.ui.activity.CommonWebViewActivity;
import com.zenvito.partner.models.main.ui.MainActivity;
import com.zenvito.partner.models.personalcenter.data.PersonalRepo;
import com.zenvito.partner.models.personalcenter.data.model.respmodel.RespSettleStatusModel;
import com.zenvito.partner.models.personalcenter.ui.activity.AddDebitAty;
import com.zenvito.partner.models.personalcenter.ui.activity.FeedbackAty;
import com.zenvito.partner.models.personalcenter.ui.activity.LoginAty;
import com.zenvito.partner.models.personalcenter.ui.activity.PersonalDetailsAty;
import com.zenvito.partner.models.personalcenter.ui.activity.SelelctUpdatePwdTypeAty;
import com.zenvito.partner.models.personalcenter.ui.activity.ShowDebitAty;
import com.zenvito.partner.models.realname.ui.activity.RealNameAuthenticationAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import rx.schedulers.Schedulers;

import static com.zenvito.partner.models.personalcenter.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The personal tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /**
     * The account logged in by every logged-in test.
     */
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() {
        Backend.reset();
    }

    /** The app on its personal tab, with the tab's data loaded when logged in. */
    private static PersonalCenterFragment tab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showTab(MainActivity.TAB_PERSONAL);
        // Runs pending main-looper work from showTab before the fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        PersonalCenterFragment tab = (PersonalCenterFragment) main.getFragment(MainActivity.TAB_PERSONAL);
        // When logged out, nothing is waited for. When logged in, both loads must finish so the
        // assertions do not race them.
        if (MainApplication.isLoggedIn()) {
            Backend.waitUntil("personal data", () -> tab.settleStatus != null && tab.accountInfo != null);
        }
        return tab;
    }

    @Test
    public void loggedOutShowsTheLoginHeaderAndItemsAskForLogin() {
        PersonalCenterFragment tab = tab();
        assertEquals(View.VISIBLE, tab.mLlUnloginLayout.getVisibility());
        assertEquals(View.GONE, tab.mLlLoginedLayout.getVisibility());
        assertEquals(View.GONE, tab.mTvOutLogin.getVisibility());
        // When logged out, each of these items, the login header included, opens LoginAty instead
        // of its own screen.
        for (View item : new View[]{tab.mLlUnloginLayout, tab.mLlSelfData, tab.mLlMyBank, tab.mLlAccount,
                tab.syncVipGrade, tab.pc_ll_online, tab.mLlFeedback}) {
            tap(item);
            opened(LoginAty.class);
        }
    }

    @Test
    public void loggedInShowsTheAccountAndItemsOpenTheirScreens() {
        Backend.logIn(PHONE);
        PersonalCenterFragment tab = tab();
        assertEquals(View.GONE, tab.mLlUnloginLayout.getVisibility());
        assertEquals("张伟", text(tab.mTvLoginedName));
        assertEquals("账户余额：1280.50元", text(tab.mTvAccountMoney));
        assertEquals("金牌合伙人", text(tab.mTvLevel));
        assertEquals(str(R.string.boundSettleCard), text(tab.settleStatusTxt));
        assertEquals("VIP3", text(tab.syncGradeNameTxt));

        tap(tab.mLlLoginedLayout);
        opened(AccountInfoAty.class);
        // while the real-name state is not there (loading, or its load failed), the header says so
        RespSettleStatusModel settle = tab.settleStatus;
        tab.settleStatus = null;
        tap(tab.mLlLoginedLayout);
        waitToast(str(R.string.realNameError));
        // Restored so the later taps see the loaded state.
        tab.settleStatus = settle;
        tap(tab.mLlSelfData);
        opened(PersonalDetailsAty.class);
        tap(tab.mLlMyBank);
        opened(ShowDebitAty.class);
        tap(tab.mLlAccount);
        opened(SelelctUpdatePwdTypeAty.class);
        tap(tab.mLlFeedback);
        opened(FeedbackAty.class);
        tap(tab.syncVipGrade);
        assertTrue(opened(CommonWebViewActivity.class).getStringExtra("url").endsWith("/h5/gradeSide.html"));
        tap(tab.pc_ll_online);
        assertTrue(opened(CommonWebViewActivity.class).getStringExtra("url").contains("chatbox.jsp"));
    }

    @Test
    public void itemsFollowTheRealNameAndSettleStates() {
        Backend.logIn(PHONE);
        // The stored user gets realNameStatus and settleStatus INIT before the tab loads.
        setUser(PHONE, "realNameStatus=INIT&settleStatus=INIT");
        PersonalCenterFragment tab = tab();
        // Without a real name, the header shows accountNotAuthentication in place of the name, and
        // the settle line says no card is bound.
        assertEquals(str(R.string.accountNotAuthentication), text(tab.mTvLoginedName));
        assertEquals(str(R.string.notBoundSettleCard), text(tab.settleStatusTxt));
        // All four of these items send the user to real-name authentication first.
        for (View item : new View[]{tab.mLlLoginedLayout, tab.mLlSelfData, tab.mLlMyBank, tab.syncVipGrade}) {
            tap(item);
            opened(RealNameAuthenticationAty.class);
        }

        // A fresh tab is loaded after real name succeeds. My bank then opens AddDebitAty, whereas
        // the logged-in test's bound card led to ShowDebitAty.
        setUser(PHONE, "realNameStatus=SUCCESS");
        tab = tab();
        tap(tab.mLlMyBank);
        opened(AddDebitAty.class);
    }

    @Test
    public void clearCacheCleansAndCheckUpdateAsksForTheLatestVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PersonalCenterFragment tab = tab();
        // A three-byte file is written in the external cache folder. Its parent is created first
        // so the write finds the folder.
        File cached = new File(DataCleanManager.EXTERNAL_CACHE, "page.html");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});

        tap(tab.clearCache);
        // Clearing deletes the file and shows the custom toast layout, whose text sits in tostTxt.
        assertFalse(cached.exists());
        assertEquals(str(R.string.cacheDataClear), text((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tostTxt)));
        // Registering a null receiver returns the current sticky broadcast for the action, so a
        // non-null result shows the clear-WebView-cache broadcast was sent as sticky.
        assertNotNull(app.registerReceiver(null, new IntentFilter("com.zenvito.partner.clearWebViewCache")));

        // Earlier started services are dropped, so getNextStartedService returns the one started
        // by this tap.
        shadowOf(app).clearStartedServices();
        tap(tab.mLLCheckUpdate);
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), check.getComponent().getClassName());
        // The service is created and given one start command (flags 0, start id 1) with that
        // intent, and it shows the updateToast toast.
        Robolectric.buildService(UpdateService.class, check).create().startCommand(0, 1);
        waitToast(str(R.string.updateToast));
    }

    @Test
    public void logoutUnbindsPushEndsTheSessionAndClosesOtherScreens() {
        // The key is kept so it can be tried again after logout.
        String key = Backend.logIn(PHONE);
        PersonalCenterFragment tab = tab();
        // A second screen stays open to check that logout closes it.
        FeedbackAty other = Robolectric.buildActivity(FeedbackAty.class).setup().get();

        tap(tab.mTvOutLogin);
        Backend.waitUntil("logged out", () -> !MainApplication.isLoggedIn());
        Backend.waitUntil("other screens closed", other::isFinishing);
        assertEquals(View.VISIBLE, tab.mLlUnloginLayout.getVisibility());
        // Logout removed the push id from the stored user.
        assertFalse(user(PHONE).getAsJsonObject().has("pushId"));

        // the old key opens no session any more
        LoginInfo info = MainApplication.getLoginInfo();
        // The old key is put back into the login info to see whether the backend still accepts it.
        info.setLoginKey(key);
        try {
            PersonalRepo.getInstance().settleStatus().subscribeOn(Schedulers.io()).toBlocking().first();
            fail("old key still live");
        } catch (RuntimeException e) {
            assertEquals("1002", ((ApiException) e.getCause()).retCode);
        }
    }
}
