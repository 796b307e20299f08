package com.zenvetia.diibear.module.newestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.module.home.NewHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test steps shared by this module's tests: the home menu, taps, the bottom popups and the time picker. */
final class Screens {
    private Screens() {}

    /** Opens the home and taps its menu entry with that label; returns the screen it starts. */
    static <T extends Activity> T fromHome(String label, Class<T> cls) {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        View entry = withText(home.getWindow().getDecorView(), label);
        assertNotNull("menu entry " + label, entry);
        entry.performClick();
        return next(home, cls);
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** As TestServer.next, keeping the screen's controller so that {@link #destroyFinished()} can end it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        TestServer.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Destroys the screens that finished, as the system would (their onDestroy runs). */
    static void destroyFinished() {
        for (ActivityController<?> c : new ArrayList<>(started)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                started.remove(c);
            }
        }
    }

    /** Destroys every screen these steps started (the statics they share are emptied in onDestroy). */
    static void destroyAll() {
        for (ActivityController<?> c : started) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        started.clear();
    }

    /** A tap, then the main looper idles (ButterKnife drops a second tap in the same turn). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Taps one choice (tv_chooseOne/Two/Three) of the bottom popup that is showing. */
    static void choose(int id) {
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    /** Opens the time picker of that field and confirms its preset time (now). */
    static void pickTime(Activity a, int id) {
        tap(a, id);
        tap(a, com.bigkoo.pickerview.R.id.pv_btn_submit);
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
