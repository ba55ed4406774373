/*
 * Static helpers for the personal-centre tests, split into two groups. The UI group acts on views,
 * idles the main looper, waits for a toast and checks which screen opened next. The Backend group
 * reads a user as JSON and changes its fields through the test server's stub URLs. Every wait goes
 * through Backend.waitUntil, so a condition that never holds fails with the label passed in.
 */
package com.zenvito.partner.models.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenvito.partner.Backend;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the personal-centre screens, and what the backend then holds. */
public final class Ui {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Ui() {
    }

    public static void type(TextView field, String text) {
        // setText runs any TextWatchers on the field, the same as typed input would, but no
        // keyboard is involved.
        field.setText(text);
    }

    /** A tap; the looper then runs what it posted (butterknife's debounce, toasts). */
    public static void tap(View view) {
        view.performClick();
        // Click handlers that post work, such as butterknife's debounce or a toast, have run once
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(TextView view) {
        return String.valueOf(view.getText());
    }

    public static void waitToast(String expected) {
        // Objects.equals keeps the wait polling when no toast has been shown yet and the latest
        // one is null.
        Backend.waitUntil("toast " + expected, () -> Objects.equals(expected, ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen the app opened, which must be of the given class. */
    public static Intent opened(Class<? extends Activity> screen) {
        // Uses the application's shadow so a start from any activity or context is seen. Taking
        // the intent removes it, so a second call returns the following start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails with a readable message before getComponent could throw on a null intent.
        assertNotNull("no screen opened, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A user as the backend keeps it. */
    public static JsonElement user(String phone) {
        return JsonParser.parseString(Backend.get("https://ds.example/stub/personal/user?userName=" + phone));
    }

    /** The backend changes a user (real-name review, settlement card, ...): "field=value&...". */
    public static void setUser(String phone, String fields) {
        // The fields are appended without encoding, so the values passed must already be safe
        // inside a URL.
        Backend.get("https://ds.example/stub/personal/setUser?userName=" + phone + "&" + fields);
    }

    public static String str(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }
}
