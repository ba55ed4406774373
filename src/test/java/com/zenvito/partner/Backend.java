/*
 * Gives Robolectric tests a shared stub backend and a way to wait for the app's asynchronous work.
 * reset waits for the local server to accept connections, restores its seeded data and clears the
 * app's static login and prompt, so it belongs at the start of each test. logIn, smsCode and the
 * tests read and change stub state through get. waitUntil drives the main looper while answers
 * arrive on other threads, and assertExits traps System.exit.
 */
package com.zenvito.partner;

import android.os.Looper;

import com.zenvito.partner.bases.LoginInfo;
import com.zenvito.partner.bases.MainApplication;
import com.zenvito.partner.bases.utils.log.PromptUtil;

import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the backend stand-in that `mvn test` starts, and waiting for the app's work. */
public final class Backend {

    private Backend() {
    }

    /** Waits for the stand-in to listen, then brings it back to its seeded state. */
    public static void reset() {
        // Tries a local TCP connection on port 443 every 200 ms for up to 60 seconds, and fails
        // with AssertionError once that time has passed.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", 443)) {
                break;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw new AssertionError("backend stand-in not up", e);
                sleep(200);
            }
        }
        get("https://ds.example/stub/reset");
        // the app's login is static state that would outlive the test before, and so is the
        // prompt, which keeps the Application of the test that first used it
        MainApplication.setLoginInfo(new LoginInfo());
        ReflectionHelpers.setStaticField(PromptUtil.class, "instance", null);
    }

    /** The check code the stand-in last "sent" by SMS to the phone for the purpose. */
    public static String smsCode(String phone, String purpose) {
        try {
            // The purpose is URL-encoded as UTF-8 while the phone goes in as given. The encoding
            // exception cannot occur for UTF-8, and it is turned into an AssertionError.
            return get("https://ds.example/stub/smsCode?phone=" + phone + "&type=" + URLEncoder.encode(purpose, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app logged in as a seeded user (a live session the stand-in opened for it). */
    public static String logIn(String userName) {
        // Changes the current LoginInfo in place, setting the user name and the login key the stub
        // hands out, then stores it back.
        LoginInfo info = MainApplication.getLoginInfo();
        info.setUserName(userName);
        info.setLoginKey(get("https://ds.example/stub/session?userName=" + userName));
        MainApplication.setLoginInfo(info);
        return info.getLoginKey();
    }

    /**
     * Returns the whole response body decoded as UTF-8. Any failure, including an HTTP error
     * status that makes getInputStream throw, becomes an AssertionError carrying the URL.
     */
    public static String get(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            throw new AssertionError(url, e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each round runs every due main-looper task before testing the condition, so
            // callbacks posted back from network threads get delivered. It gives up after 20
            // seconds, checking every 20 ms.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            sleep(20);
        }
    }

    /** Runs what the app ends with System.exit, stopping the exit so the test can go on. */
    @SuppressWarnings("removal")
    public static void assertExits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        boolean[] exited = {false};
        // The replacement allows every permission except exit. It records an exit and turns it
        // into a SecurityException that ends the action early.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } catch (SecurityException expected) {
            // the app asked to exit
        } finally {
            // The previous manager is put back even when the action fails in some other way.
            System.setSecurityManager(before);
        }
        if (!exited[0]) fail("the app did not exit");
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so callers can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
