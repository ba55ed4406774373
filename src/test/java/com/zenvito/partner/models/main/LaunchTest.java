/*
 * Robolectric tests of app start and of MainActivity's navigation. They cover the FlashAty splash
 * with storage allowed or refused, and switching tabs by tapping or by the ACTION_CHANGE_MODULE
 * broadcast. They also cover the back key, which goes home first and exits only on a second press
 * within five seconds. tab finds a tab's fragment by its index tag, and that fragment's visibility
 * is taken as the shown tab.
 */
package com.zenvito.partner.models.main;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.models.main.ui.MainActivity;
import com.zenvito.partner.models.welcome.ui.activity.FlashAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The application of the current test; permissions are granted and broadcasts sent through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void splashWithStorageAllowedOpensMainOnTheHomeTab() {
        // Both storage rights are granted first, so the splash has nothing to ask and, after its
        // delay, goes straight to MainActivity.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FlashAty flash = Robolectric.buildActivity(FlashAty.class).setup().get();

        // Advances the main looper clock by 1.5 s so the splash's delayed step runs.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(flash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(flash.isFinishing());
        // The started intent builds a new MainActivity, so the test can check which tab it opens
        // on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(tab(main, MainActivity.TAB_HOME).isVisible());
    }

    @Test
    public void splashWithStorageRefusedExitsTheApp() {
        FlashAty flash = Robolectric.buildActivity(FlashAty.class).setup().get();

        // No permission was granted, so the splash asks for both. The test answers request code 2
        // with both denied, as a refusing user would.
        flash.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        assertTrue(flash.isFinishing());
        // The shadow records the permission request as a started activity. Nothing follows it, so
        // the refusal starts no MainActivity.
        assertEquals("the permission request", "android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(flash).getNextStartedActivity().getAction());
        assertNull("and nothing after it", shadowOf(flash).getNextStartedActivity());
    }

    @Test
    public void tabsSwitchAndTheModuleBroadcastShowsTheNamedTab() {
        Backend.logIn("13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.view.ViewGroup tabs = main.findViewById(R.id.mTabLayout);

        tabs.getChildAt(MainActivity.TAB_PARTNER).performClick();
        // Tab switches may post fragment work, so the looper is idled before visibility is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(tab(main, MainActivity.TAB_PARTNER).isVisible());
        assertFalse(tab(main, MainActivity.TAB_HOME).isVisible());

        tabs.getChildAt(MainActivity.TAB_EARNINGS).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tab(main, MainActivity.TAB_EARNINGS).isVisible());

        // The extra key is the R.string.data resource and its value is a tab index; the receiver
        // must show that tab and move the tab bar selection with it.
        app.sendBroadcast(new Intent(MainActivity.ACTION_CHANGE_MODULE).putExtra(main.getString(R.string.data), MainActivity.TAB_PERSONAL));
        ShadowLooper.idleMainLooper();
        assertTrue(tab(main, MainActivity.TAB_PERSONAL).isVisible());
        assertFalse(tab(main, MainActivity.TAB_EARNINGS).isVisible());
        // the tab bar follows: the named tab is highlighted
        assertTrue(tabs.getChildAt(MainActivity.TAB_PERSONAL).isSelected());
        assertFalse(tabs.getChildAt(MainActivity.TAB_EARNINGS).isSelected());
    }

    @Test
    public void backReturnsHomeThenExitsOnlyWhenPressedTwiceWithinFiveSeconds() {
        Backend.logIn("13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.mTabLayout)).getChildAt(MainActivity.TAB_PARTNER).performClick();
        ShadowLooper.idleMainLooper();

        // On a tab other than home, back returns to home and does not finish the activity.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(tab(main, MainActivity.TAB_HOME).isVisible());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The first back on home shows the exit toast. After 5 s the window has passed, so the
        // next back only starts a new window.
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse("the window closed after 5 s", main.isFinishing());

        // This press comes straight after the previous one, inside its window, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static Fragment tab(MainActivity main, int index) {
        // Returns null while no fragment with that tag has been added.
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
    }
}
