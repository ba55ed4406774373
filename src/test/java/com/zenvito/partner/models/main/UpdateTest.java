/*
 * Robolectric tests of the version update flow. UpdateService compares the published version with
 * the app's. If the published one is not newer, it calls the callback set by
 * setCheckVersionUpdate; otherwise it starts UpdateActivity with url, description and status
 * extras. UpdateActivity downloads the package, shows progress, enables install when done and
 * hands the file to the installer. Status true makes the update forced, with no cancel and no way
 * back. isNewer compares versions number by number.
 */
package com.zenvito.partner.models.main;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenvito.partner.Backend;
import com.zenvito.partner.R;
import com.zenvito.partner.bases.utils.upgrade.service.UpdateService;
import com.zenvito.partner.bases.utils.upgrade.ui.activity.UpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void sameVersionOnTheBackendOffersNoUpdate() {
        boolean[] told = {false};
        // The callback runs only when no update is offered; the one-element array lets the lambda
        // set a flag the wait can read.
        UpdateService.setCheckVersionUpdate(() -> told[0] = true);

        // create followed by startCommand with flags 0 and start id 1 runs the service's check as
        // startService would.
        Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);

        Backend.waitUntil("noUpdateVersion", () -> told[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void newerVersionOpensTheUpdateWhichDownloadsAndOffersTheInstall() {
        // Publishes version 1.1.0 with status false; the description extra checked below comes
        // from this request's description parameter.
        Backend.get("https://ds.example/stub/publishVersion?version=1.1.0&description=%E4%BF%AE%E5%A4%8D&status=false");
        // In this test the no-update callback fails the test, so reaching it means the version was
        // judged not newer.
        UpdateService.setCheckVersionUpdate(() -> { throw new AssertionError("an update was expected"); });

        Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);

        Intent[] opened = new Intent[1];
        // The assignment inside the condition keeps the intent, because getNextStartedActivity
        // removes it from the queue.
        Backend.waitUntil("UpdateActivity", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UpdateActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("修复", opened[0].getStringExtra("description"));
        assertFalse(opened[0].getBooleanExtra("status", true));

        // the package is written to the public downloads: the write right is the one asked for
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a phone, the public folders lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The activity is built from the service's intent, so it gets the extras exactly as the
        // service set them.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, opened[0]).setup().get();
        assertEquals("发现新版本 V1.1.0", ((TextView) update.findViewById(R.id.tv_update_code)).getText().toString());
        // With status false the cancel icon is shown.
        assertEquals(View.VISIBLE, update.findViewById(R.id.iv_cancel).getVisibility());
        update.findViewById(R.id.bt_update_immediately).performClick();
        View install = update.findViewById(R.id.bt_intall_immediately);
        // The install button is enabled only when the download ends, so its enabled state marks
        // completion; 100% is checked with it.
        Backend.waitUntil("the download", install::isEnabled);
        assertEquals("100%", ((TextView) update.findViewById(R.id.tv_update_percentage)).getText().toString());

        // Tapping install is expected to end the process, which Backend.assertExits wraps; the
        // installer intent is read afterwards.
        Backend.assertExits(install::performClick);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        // The package is shared as a content URI under this FileProvider authority, not as a file
        // path.
        assertEquals("com.zenvito.partner.fileprovider", view.getData().getAuthority());
    }

    @Test
    public void failedDownloadSaysSoAndOffersTheUpdateAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // A url the download cannot fetch, with status false.
        Intent missing = new Intent(app, UpdateActivity.class).putExtra("url", "https://ds.example/direct-selling-front/appVersion/gone")
                .putExtra("status", false);
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, missing).setup().get();
        View again = update.findViewById(R.id.bt_update_immediately);
        again.performClick();
        // The button hides while the download runs. After the failure toast it shows again so the
        // user can retry, and install stays disabled.
        assertEquals(View.GONE, again.getVisibility());
        Backend.waitUntil("the failure", () -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, again.getVisibility());
        assertFalse(update.findViewById(R.id.bt_intall_immediately).isEnabled());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        Intent forced = new Intent(app, UpdateActivity.class).putExtra("url", "https://ds.example/direct-selling-front/appVersion/download?version=2.0.0")
                .putExtra("description", "必须升级").putExtra("status", true);
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, forced).setup().get();

        assertEquals(View.GONE, update.findViewById(R.id.iv_cancel).getVisibility());
        // With status true the back key does not simply close the page; it is expected to exit the
        // app.
        Backend.assertExits(() -> update.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void versionsCompareByNumberPerPart() {
        // Parts compare as numbers, so 10 beats 9 where a string compare would not. 1.1 beats
        // 1.0.9 because the second part decides it. Equal or older versions give false.
        assertTrue(UpdateService.isNewer("1.0.10", "1.0.9"));
        assertTrue(UpdateService.isNewer("1.1", "1.0.9"));
        assertFalse(UpdateService.isNewer("1.0.0", "1.0.0"));
        assertFalse(UpdateService.isNewer("0.9.9", "1.0.0"));
    }
}
