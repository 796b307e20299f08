package com.zenvetia.diibear.module.mycalendar;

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

/** Steps shared by the booking tests: the home menu entry, laying a screen out and finding views by text. */
final class Steps {
    private Steps() {}

    /** Signs in, opens the home and taps the booking menu entry; the booking-event list it starts. */
    static ActivityController<EventPointmentActivity> openList() {
        TestServer.signIn();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        find(home.getWindow().getDecorView(), "预约活动").performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(EventPointmentActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<EventPointmentActivity> c = Robolectric.buildActivity(EventPointmentActivity.class, intent).setup();
        TestServer.waitUntil(() -> count(c.get()) > 0);
        return c;
    }

    static int count(EventPointmentActivity list) {
        return list.mRecyclerView.getAdapter() == null ? 0 : list.mRecyclerView.getAdapter().getItemCount();
    }

    /** Lays the screen out on a phone-sized window, so that the lists make their rows. */
    static void layout(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The view under root that shows exactly this text. */
    static View find(View root, String text) {
        View found = search(root, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    /** The row of the list that shows this text. */
    static View row(View list, String text) {
        View v = find(list, text);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    static View search(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = search(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
