/*
 * Robolectric tests of HomeFragment on the home tab: its menu, earnings and activity lists, the
 * cache it keeps in the HomeCache preferences, and where each menu item leads. Routing is checked
 * for a visitor, for a logged-in partner and for each real-name state. openHome builds
 * MainActivity and waits until the menu list shows MENUS. list, texts, tapMenu and target read the
 * lists and the started intents. tapMenu reads from the main field, which openHome or the test
 * must set first. setUp resets Backend before each test, and tearDown resets the global RxJava
 * hooks because one test replaces the IO scheduler.
 */
package com.zenvito.partner.models.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.models.h5.ui.activity.CommonWebViewActivity;
import com.zenvito.partner.models.home.ui.fragment.HomeFragment;
import com.zenvito.partner.models.main.ui.MainActivity;
import com.zenvito.partner.models.message.ui.activity.MessageAty;
import com.zenvito.partner.models.personalcenter.ui.activity.LoginAty;
import com.zenvito.partner.models.realname.ui.activity.RealNameAuthenticationAty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Menu names in the order the home list must show them; openHome and the cache test compare
     * the whole list to this, so order matters.
     */
    static final List<String> MENUS = Arrays.asList("消息中心", "商户进件", "推广素材", "新手指南", "收益排行", "常见问题", "积分商城", "合伙人学院");

    /**
     * Set by openHome or by a test before tapMenu, which reads the next started activity from it.
     */
    MainActivity main;

    @Before
    public void setUp() {
        Backend.reset();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    /** The app on its home tab, once the menus have come from the stand-in. */
    HomeFragment openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is found with its tab index as the tag, so this relies on MainActivity
        // tagging tab fragments with String.valueOf of the index.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.TAB_HOME));
        Backend.waitUntil("menus", () -> texts(list(home, R.id.home_menu_recyclerview), R.id.tv_home_item_name).equals(MENUS));
        return home;
    }

    static RecyclerView list(HomeFragment home, int id) {
        return (RecyclerView) home.getView().findViewById(id);
    }

    /**
     * Reads only laid-out children, so rows scrolled out of view are missing; with no children it
     * returns an empty list.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    Intent tapMenu(HomeFragment home, String name) {
        RecyclerView menus = list(home, R.id.home_menu_recyclerview);
        // If name is not shown, indexOf gives -1 and getChildAt(-1) returns null, so performClick
        // throws a NullPointerException.
        menus.getChildAt(texts(menus, R.id.tv_home_item_name).indexOf(name)).performClick();
        // getNextStartedActivity removes the intent it returns, so a tap that starts nothing gives
        // null even after earlier taps started activities.
        return shadowOf(main).getNextStartedActivity();
    }

    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void homeShowsMenusEarningsAndActivitiesAndSwipeReloadsThem() {
        HomeFragment home = openHome();
        RecyclerView earnings = list(home, R.id.home_money_recyclerview);
        RecyclerView activities = list(home, R.id.home_activity_recyclerview);
        // Activities load without a login, so they are awaited first; only then is it checked that
        // the visitor sees no earnings rows.
        Backend.waitUntil("activities", () -> activities.getChildCount() == 2);
        // a visitor has no earnings
        assertEquals(0, earnings.getChildCount());

        Backend.logIn("13800138000");
        // onRefresh is called directly, as a swipe would call it, to reload after the login;
        // without it the earnings list keeps its visitor state.
        home.onRefresh();
        // yesterday's income entries of the account history, by business
        Backend.waitUntil("earnings", () -> earnings.getChildCount() == 2);
        assertEquals(Arrays.asList("分润收益", "激活返现"), texts(earnings, R.id.tv_home_earnings_name));
        assertEquals(Arrays.asList("36.80", "50.00"), texts(earnings, R.id.tv_yesterday_earnings));
        assertEquals(Arrays.asList("1", "1"), texts(earnings, R.id.tv_yesterday_activate));

        // The second activity row must start the web page with the invite url checked below.
        activities.getChildAt(1).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), target(page));
        assertEquals("https://partner-portal.example/activity/invite", page.getStringExtra("url"));
    }

    @Test
    public void cachedHomeShowsFirstThenTheAnswersReplaceItAndAreCached() {
        // Uses the same preference file and keys as the fragment. Before the activity starts, they
        // are seeded with one old menu, one old earnings row and an empty activity list.
        SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences("HomeCache", Context.MODE_PRIVATE);
        cache.edit().putString("HomeMenu", "{\"code\":\"0000\",\"data\":[{\"id\":\"9\",\"menuName\":\"旧菜单\"}]}")
                .putString("HomeEarnings", "{\"code\":\"0000\",\"data\":[{\"businessName\":\"旧收益\",\"incomeAmount\":\"1.00\"}]}")
                .putString("HomeActivityPage", "{\"code\":\"0000\",\"data\":[]}").commit();
        Backend.logIn("13800138000");
        // the requests wait until the cache has been drawn
        TestScheduler io = new TestScheduler();
        // Every IO scheduler lookup now returns this TestScheduler, which runs nothing until
        // triggerActions. The cached lists can therefore be checked before any answer arrives;
        // tearDown restores the hook.
        RxJavaHooks.setOnIOScheduler(s -> io);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Here the fragment is looked up by the literal tag "0", where openHome uses TAB_HOME.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        assertEquals(Arrays.asList("旧菜单"), texts(list(home, R.id.home_menu_recyclerview), R.id.tv_home_item_name));
        assertEquals(Arrays.asList("旧收益"), texts(list(home, R.id.home_money_recyclerview), R.id.tv_home_earnings_name));

        // Releases the held requests. The wait needs all three lists replaced, and then each cache
        // key must hold the new answers.
        io.triggerActions();
        Backend.waitUntil("answers", () -> texts(list(home, R.id.home_money_recyclerview), R.id.tv_home_earnings_name)
                .equals(Arrays.asList("分润收益", "激活返现"))
                && texts(list(home, R.id.home_menu_recyclerview), R.id.tv_home_item_name).equals(MENUS)
                && list(home, R.id.home_activity_recyclerview).getChildCount() == 2);
        assertTrue(cache.getString("HomeMenu", "").contains("商户进件"));
        assertTrue(cache.getString("HomeEarnings", "").contains("激活返现"));
        assertTrue(cache.getString("HomeActivityPage", "").contains("activity/spring"));
    }

    @Test
    public void menusRouteForAVisitor() {
        HomeFragment home = openHome();
        // For a visitor this item starts nothing; it only shows the toast checked next.
        assertNull(tapMenu(home, "积分商城"));
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        // Items that need an account send a visitor to LoginAty instead.
        assertEquals(LoginAty.class.getName(), target(tapMenu(home, "消息中心")));
        assertEquals(LoginAty.class.getName(), target(tapMenu(home, "商户进件")));
        Intent guide = tapMenu(home, "新手指南");
        assertEquals(CommonWebViewActivity.class.getName(), target(guide));
        assertEquals("https://partner-portal.example/guide", guide.getStringExtra("url"));
    }

    @Test
    public void menusRouteByRealNameStateWhenLoggedIn() {
        Backend.logIn("13800138000");
        HomeFragment home = openHome();
        assertEquals(MessageAty.class.getName(), target(tapMenu(home, "消息中心")));
        Intent merchant = tapMenu(home, "商户进件");
        assertEquals(CommonWebViewActivity.class.getName(), target(merchant));
        assertEquals("https://partner-portal.example/merchant/apply", merchant.getStringExtra("url"));

        // Changes the seeded partner's realNameStatus through a Backend request; reloadMenus then
        // waits for menus matching the new state.
        Backend.get("https://ds.example/stub/personal/setUser?userName=13800138000&realNameStatus=WAIT_AUDIT");
        reloadMenus(home, "WAIT_AUDIT");
        // While the status is WAIT_AUDIT this item starts nothing and shows a dialog instead.
        assertNull(tapMenu(home, "商户进件"));
        assertEquals("实名认证正在审核中", message(ShadowDialog.getLatestDialog()));
        // an item that needs only the login still opens
        assertEquals(CommonWebViewActivity.class.getName(), target(tapMenu(home, "推广素材")));

        Backend.get("https://ds.example/stub/personal/setUser?userName=13800138000&realNameStatus=REJECT");
        reloadMenus(home, "REJECT");
        assertNull(tapMenu(home, "收益排行"));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还没有进行实名认证", message(ask));
        // The positive button leads to RealNameAuthenticationAty; idling the main looper lets the
        // click's queued work run before the started activity is read.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RealNameAuthenticationAty.class.getName(), target(shadowOf(main).getNextStartedActivity()));
    }

    /** Swipes, and waits until the menus the stand-in gave for the real-name state are shown. */
    void reloadMenus(HomeFragment home, String realNameStatus) {
        home.onRefresh();
        SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences("HomeCache", Context.MODE_PRIVATE);
        // The wait holds once the cached menu answer contains the status text, so it relies on
        // that answer echoing the state it was built for.
        Backend.waitUntil("menus for " + realNameStatus, () -> cache.getString("HomeMenu", "").contains(realNameStatus));
    }

    static String message(android.app.Dialog dialog) {
        // Reads the platform message TextView; for a dialog without a message the view is null and
        // this throws.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
