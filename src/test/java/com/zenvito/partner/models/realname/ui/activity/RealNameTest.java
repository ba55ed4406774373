/*
 * Robolectric tests that walk an unverified partner through the real-name flow: the form, the face
 * screen, the liveness screen and the hand-held ID page, all against Backend. setUp resets
 * Backend, logs PHONE in, puts the main screen up and empties the started-activity queue. Each
 * screen is built by hand from the intent the previous screen started, because Robolectric never
 * launches a started activity. Each test checks the Backend record's realNameStatus: INIT before
 * the form is sent, BASEINFO_INIT after it, then SUCCESS after a passed face check or WAIT_AUDIT
 * after the hand-held photo.
 */
package com.zenvito.partner.models.realname.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.cytalin.face.livenessdetectionviewsdk.callback.InitResultListener;
import com.cytalin.face.livenessdetectionviewsdk.controller.LivenessController;
import com.cytalin.face.livenessdetectorsdk.liveness.datatype.DetectionConfig;
import com.cytalin.face.livenessdetectorsdk.liveness.datatype.FrameProcessParams;
import com.cytalin.liveness.sample.SampleLivenessPartnerActivity;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import static com.zenvito.partner.models.personalcenter.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The real-name form, the face check and the hand-held ID fallback, for a partner not yet verified. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    /**
     * The account every test logs in with; partner() reads its Backend record.
     */
    static final String PHONE = "13600136000";
    static final String NAME = "李娜";
    /**
     * The form accepts this number, but the same digits ending in 1 instead of X are refused as
     * badly formed (see formChecksEachFieldInOrderBeforeSending).
     */
    static final String ID = "11010519491231002X";

    /**
     * One application for all screens, so shadowOf(app) sees every activity that any of them
     * starts, in order.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can click its tabs and check that it finishes.
     */
    MainActivity main;

    @Before
    public void setUp() {
        // Runs first so that nothing stored by an earlier test is left; the log-in below depends
        // on it.
        Backend.reset();
        // FileProvider keeps each authority's roots for the process; each test has other storage dirs
        try {
            // sCache is static, hence get(null) below; any reflection failure becomes an
            // AssertionError, so the test stops before it runs with stale roots.
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Logs in only after reset, on the freshly emptied Backend.
        Backend.logIn(PHONE);
        // the app's main screen is below every page (TakePhoto hands the camera its file through it)
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the starts made while the main screen set up, so later getNextStartedActivity
        // calls return only what the test itself caused. The empty loop body is deliberate.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    RealNameAuthenticationAty openForm() {
        // setup() runs create, start and resume, but the saved data comes back later.
        RealNameAuthenticationAty form = Robolectric.buildActivity(RealNameAuthenticationAty.class).setup().get();
        // Until realNameInfo is set, the fields hold no saved data yet, so reading them earlier
        // would race the request.
        Backend.waitUntil("saved real-name data", () -> form.realNameInfo != null);
        return form;
    }

    /** The user taps a photo row and the camera app writes a picture of one colour to the file asked for. */
    void capture(Activity screen, View row, int color) throws Exception {
        tap(row);
        // This must be the first start since the tap: the photo row launches the camera directly.
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app reads the photo back from the URI it chose itself.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // One solid colour per call makes each file differ, so a retaken photo gets a new server
        // path (see the check on the back photo in the first test).
        Bitmap picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        // The stream is closed before the result is delivered, so the app reads a complete JPEG.
        try (OutputStream file = app.getContentResolver().openOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // No data intent, as with a real camera given EXTRA_OUTPUT: the screen must find the
        // picture through its own file.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    Intent nextScreen(Class<? extends Activity> screen) {
        // A one-element array lets the lambda keep the intent. Each poll takes an intent off the
        // queue, so if another screen was started first, the check below fails instead of that
        // start being skipped.
        Intent[] next = new Intent[1];
        Backend.waitUntil(screen.getSimpleName(), () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Fills in and sends the form with new photos; gives the face-check screen it opens. */
    Intent submitForm(RealNameAuthenticationAty form) throws Exception {
        // The front and back get different colours, so they give different files.
        capture(form, form.idCardFontLLyt, 0xff3366cc);
        capture(form, form.idCardReverseLLyt, 0xffcc6633);
        type(form.nameEt, NAME);
        type(form.idCardEt, ID);
        // Set directly rather than by tapping agreementLLyt, which would also open the agreement
        // page and put an extra start in the queue.
        form.agreementCb.setChecked(true);
        tap(form.submitBtn);
        return nextScreen(FaceRecognitionAty.class);
    }

    JsonObject partner() {
        return user(PHONE).getAsJsonObject();
    }

    /** Taps the start button with the camera allowed: the liveness screen runs to its end. */
    SampleLivenessPartnerActivity faceCheck(FaceRecognitionAty face) {
        // Granted before the tap, so the face screen goes straight to the liveness screen;
        // cameraRefusedExitsTheApp covers the refusal.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tap(face.detectionBtn);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Resolved through the package manager, so the check holds whether the intent names the
        // class or only something the manifest maps to it.
        assertEquals(SampleLivenessPartnerActivity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        // Built from a copy, so that the liveness screen does not share the intent object the face
        // screen started.
        SampleLivenessPartnerActivity liveness = Robolectric.buildActivity(SampleLivenessPartnerActivity.class, new Intent(started)).setup().get();
        // A wall-clock limit, so a detector that never ends fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 30000;
        // camera frames come 15 a second; the two verification posts run on a worker thread
        while (!liveness.isFinishing()) {
            // 66 ms is about one frame at 15 a second (1000 / 15 ≈ 66.7).
            ShadowLooper.idleMainLooper(66, TimeUnit.MILLISECONDS);
            if (System.currentTimeMillis() > end) fail("the liveness screen did not end");
        }
        // The result is handed over by hand with the intent the face screen started, so that
        // screen sees its own request come back.
        shadowOf(face).receiveResult(started, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        return liveness;
    }

    FaceRecognitionAty faceScreen(Intent toFace) {
        // setup() runs onCreate, which reads name, idCardNum and timeMark from these extras.
        return Robolectric.buildActivity(FaceRecognitionAty.class, toFace).setup().get();
    }

    @Test
    public void formSendsNewPhotosAsFilesAndKeptOnesAsTheirPaths() throws Exception {
        RealNameAuthenticationAty form = openForm();
        assertEquals("", text(form.nameEt));
        // Tapping the row both ticks the box and opens the agreement in the web page.
        tap(form.agreementLLyt);
        assertTrue(form.agreementCb.isChecked());
        Intent agreement = nextScreen(CommonWebViewActivity.class);
        assertEquals("https://ds.example/direct-selling-front/protocol/realName", agreement.getStringExtra("url"));

        Intent toFace = submitForm(form);
        assertEquals(NAME, toFace.getStringExtra("name"));
        assertEquals(ID, toFace.getStringExtra("idCardNum"));
        assertEquals(form.timeMark, toFace.getStringExtra("timeMark"));
        // Sending the form moves the status to BASEINFO_INIT before any face check.
        assertEquals("BASEINFO_INIT", partner().get("realNameStatus").getAsString());

        // back on the form: the kept data, and the kept photos under their server paths
        RealNameAuthenticationAty again = openForm();
        assertEquals(NAME, text(again.nameEt));
        assertEquals(ID, text(again.idCardEt));
        // After the first send, both photos are known only by the paths the server gave them.
        String front = again.realNameInfo.getIdentityCardFilePath1(), back = again.realNameInfo.getIdentityCardFilePath2();
        assertTrue(front.startsWith("upload/"));
        // Only the back photo is retaken; the front one must go as its kept path.
        capture(again, again.idCardReverseLLyt, 0xff33cc66);
        again.agreementCb.setChecked(true);
        tap(again.submitBtn);
        nextScreen(FaceRecognitionAty.class);

        RealNameAuthenticationAty third = openForm();
        // The front path is unchanged and the back path is new: kept photos are not uploaded
        // again.
        assertEquals(front, third.realNameInfo.getIdentityCardFilePath1());
        assertNotEquals(back, third.realNameInfo.getIdentityCardFilePath2());
    }

    @Test
    public void formChecksEachFieldInOrderBeforeSending() throws Exception {
        RealNameAuthenticationAty form = openForm();
        // Each tap shows the first message that still applies, in this order: name, ID number, ID
        // format, front, back, agreement.
        tap(form.submitBtn);
        waitToast("请填写您的姓名");
        type(form.nameEt, NAME);
        tap(form.submitBtn);
        waitToast("请填写您的身份证号码");
        type(form.idCardEt, "110105194912310021");
        tap(form.submitBtn);
        waitToast("您输入的身份证格式不正确");
        type(form.idCardEt, ID);
        tap(form.submitBtn);
        waitToast("请上传身份证正面照");
        capture(form, form.idCardFontLLyt, 0xff3366cc);
        tap(form.submitBtn);
        waitToast("请上传身份证反面照");
        capture(form, form.idCardReverseLLyt, 0xffcc6633);
        tap(form.submitBtn);
        waitToast("请同意'示例支付用户使用协议'");

        // No screen started and the status still INIT: none of the failed taps sent anything.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("INIT", partner().get("realNameStatus").getAsString());
    }

    @Test
    public void facePassedOpensTheMainScreenAndThePersonalTabShowsTheRealName() throws Exception {
        FaceRecognitionAty face = faceScreen(submitForm(openForm()));

        SampleLivenessPartnerActivity liveness = faceCheck(face);

        // A passed check ends the liveness screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(liveness).getResultCode());
        // the face code and the stored photo of the identify reply stay out of the log
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("databaseImageContent")));
        waitToast("实名认证已通过");
        Intent home = nextScreen(MainActivity.class);
        // Masking leaves only CLEAR_TOP, so other flags on the intent don't matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(face.isFinishing());
        assertEquals("SUCCESS", partner().get("realNameStatus").getAsString());
        // The server now holds the verified ID number too.
        assertEquals(ID, partner().get("idCardNo").getAsString());

        ((android.view.ViewGroup) main.findViewById(R.id.mTabLayout)).getChildAt(MainActivity.TAB_PERSONAL).performClick();
        // The personal page loads the name after the click, so the test polls for it.
        Backend.waitUntil("the personal tab shows the real name", () -> {
            TextView name = main.findViewById(R.id.tv_logined_name);
            return name != null && NAME.equals(text(name));
        });
    }

    @Test
    public void pastTheAttemptLimitTheFaceCheckSendsToTheHandHeldIdPage() throws Exception {
        Intent toFace = submitForm(openForm());
        // the ID number on the face check is not the one submitted: each try fails and counts
        Intent wrongId = new Intent(toFace).putExtra("idCardNum", "440305198806120316");
        // Three failed tries, each with the wrong number. The fourth, with the right number, is
        // still refused because the limit has been reached.
        for (int i = 0; i < 3; i++) {
            FaceRecognitionAty face = faceScreen(wrongId);
            // Cleared so that waitToast matches this try's message, not the one from the previous
            // try.
            ShadowToast.reset();
            assertEquals("ID_verification_error", faceCheck(face).getIntent().getStringExtra("errorCode"));
            waitToast("活体识别失败，请重新认证");
            // A failure below the limit starts nothing: the user stays on the face screen.
            assertNull(shadowOf(app).getNextStartedActivity());
        }

        FaceRecognitionAty face = faceScreen(toFace);
        SampleLivenessPartnerActivity liveness = faceCheck(face);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(liveness).getResultCode());
        assertEquals("out_limit_error", liveness.getIntent().getStringExtra("errorCode"));
        assertTrue(liveness.getIntent().getStringExtra("errorMsg").contains("认证次数"));
        waitToast("达到限制");
        nextScreen(UploadingHandIdCardAty.class);
        // Passing the limit does not change the status; the hand-held page takes over from
        // BASEINFO_INIT.
        assertEquals("BASEINFO_INIT", partner().get("realNameStatus").getAsString());
    }

    @Test
    public void otherFaceCheckOutcomesShowTheirMessageAndStayOnThePage() {
        // No extras are needed: the results below go straight to onActivityResult without a
        // liveness screen.
        FaceRecognitionAty face = faceScreen(new Intent());
        String[][] outcomes = {{"image_contrast_error", "图片对比失败"}, {"Net_error", "网络超时"}, {"something_else", "活体识别失败，请重新认证"}};
        // Each known code has its own message; an unknown code falls back to the general failure
        // text.
        for (String[] outcome : outcomes) {
            face.onActivityResult(30097, Activity.RESULT_CANCELED, new Intent().putExtra("errorCode", outcome[0]));
            waitToast(outcome[1]);
        }
        // backing out of the liveness screen gives no data: nothing is shown
        ShadowToast.reset();
        // A null intent, as when the user backs out of the liveness screen.
        face.onActivityResult(30097, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(face.isFinishing());
    }

    @Test
    public void livenessControllerReleasedWhileSettingUpKeepsNoDetectorAndDoesNotCrash() throws Exception {
        // A bare activity is enough as the controller's host.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener ignores every callback and returns null.
        InitResultListener listener = (InitResultListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{InitResultListener.class}, (proxy, method, args) -> null);
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A crash on the set-up thread would not reach JUnit, so it is caught here and checked
        // after the join; the handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        LivenessController controller;
        try {
            controller = new LivenessController(listener, new FrameProcessParams(), new DetectionConfig(), screen,
                    new android.os.Handler(android.os.Looper.getMainLooper()));
            // Released at once, while the set-up thread is still running.
            controller.release();
            // Joins the set-up thread so its outcome is known before the checks. If the thread has
            // already ended, it is not found and the loop does nothing.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if ("InitControllerThread".equals(thread.getName())) thread.join();
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
        assertNull(ReflectionHelpers.getField(controller, "livenessDetector"));
        assertNull(ReflectionHelpers.getField(controller, "prestartDetector"));
    }

    @Test
    public void cameraRefusedExitsTheApp() {
        FaceRecognitionAty face = faceScreen(new Intent());
        tap(face.detectionBtn);
        // The tap only asks for the camera; it does not grant it.
        assertEquals(PackageManager.PERMISSION_DENIED, app.checkSelfPermission(Manifest.permission.CAMERA));

        // The refusal is delivered directly, as the system would after the user said no.
        face.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(face.isFinishing());
        // Refusing the camera closes the main screen too, so the whole app exits.
        assertTrue(main.isFinishing());
    }

    @Test
    public void handHeldIdPhotoGoesToReview() throws Exception {
        // Runs the form first, since the hand-held page follows the form.
        submitForm(openForm());
        UploadingHandIdCardAty page = Robolectric.buildActivity(UploadingHandIdCardAty.class).setup().get();
        // uploadedInfo is the page's saved state from the server; tapping before it arrives would
        // test nothing.
        Backend.waitUntil("the audit state", () -> page.uploadedInfo != null);
        tap(page.submitBtn);
        waitToast("请上传手持身份证照片");

        capture(page, page.handCardLLyt, 0xff996633);
        tap(page.submitBtn);
        Intent home = nextScreen(MainActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        waitToast("成功");
        assertTrue(page.isFinishing());
        // The photo puts the partner in WAIT_AUDIT, not SUCCESS: a person still has to review it.
        assertEquals("WAIT_AUDIT", partner().get("realNameStatus").getAsString());

        // the photo is kept: the page shows it again, and the review is under way
        UploadingHandIdCardAty again = Robolectric.buildActivity(UploadingHandIdCardAty.class).setup().get();
        Backend.waitUntil("the kept photo", () -> again.uploadedInfo != null);
        // The kept photo comes back as a server path, as the ID photos did.
        assertTrue(again.uploadedInfo.getIdentityCardFilePath3().startsWith("upload/"));
        // Sending again while under review shows the waiting message instead of uploading.
        tap(again.submitBtn);
        waitToast("实名认证审核中，请耐心等待");
    }
}
