package com.zenvito.partner.models.main;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.zenvito.partner.Backend;
import com.zenvito.partner.models.main.ui.MainActivity;
import com.zenvito.partner.models.welcome.ui.activity.FlashAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void splashWithStorageAllowedOpensMainOnTheHomeTab() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FlashAty flash = Robolectric.buildActivity(FlashAty.class).setup().get();

        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);

        Intent next = shadowOf(flash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(flash.isFinishing());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertNotNull(main.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.TAB_HOME)));
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.TAB_HOME)).isVisible());
    }
}
