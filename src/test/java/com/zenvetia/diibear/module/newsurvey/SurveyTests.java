/*
 * Shared steps for the survey tests, all working on the store of the stub server that
 * StubServer.start(0) returns: resetting survey data, finding views and rows by their text,
 * reading stored answers and dispatching a finger drag. The view helpers walk the view tree depth
 * first, so withText returns the first match in child order, and rowOf climbs from that match to
 * the list's direct child. answer and question search the store's JSON by value and return null
 * when nothing matches, so a test can assert both presence and absence.
 */
package com.zenvetia.diibear.module.newsurvey;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvetia.diibear.stubserver.Store;
import com.zenvetia.diibear.stubserver.StubServer;

import java.util.Iterator;

/** Helpers for the survey tests. */
final class SurveyTests {
    private SurveyTests() {}

    static Store store() {
        return StubServer.start(0).store;
    }

    /** Back to the seeded surveys: drops what earlier tests posted (ids above the seed's). */
    static void resetSurveys() {
        Store store = store();
        // Removal holds the store's lock, so other code that locks the same object never sees a
        // list mid-edit; it goes through the iterator, since removing from the JsonArray inside a
        // for-each loop would fail.
        synchronized (store) {
            for (String name : new String[]{"surveys", "survey_answers", "survey_signatures"}) {
                JsonArray list = store.list(name);
                for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
                    // Rows the tests add use ids such as 5001, above the seed's, so only those are
                    // dropped.
                    if (it.next().getAsJsonObject().get("id").getAsLong() > 1000) it.remove();
                }
            }
        }
    }

    /** The first view under root that shows this text. */
    static View withText(View root, String text) {
        // contentEquals compares against a CharSequence, so spanned text matches by its
        // characters.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The row of the list that shows this text. */
    static View rowOf(ViewGroup list, String text) {
        // If no view shows the text, withText returns null and the climb below throws; the match
        // must also sit inside list, or the climb runs past it.
        View v = withText(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    static void clickRow(ViewGroup list, String text) {
        rowOf(list, text).performClick();
    }

    /** What the server stored for the survey and student, or null. */
    static JsonObject answer(long survey, long student) {
        for (JsonElement e : store().list("survey_answers")) {
            JsonObject a = e.getAsJsonObject();
            // The first match in store order wins.
            if (a.get("survey").getAsLong() == survey && a.get("student_id").getAsLong() == student) return a;
        }
        return null;
    }

    /** One question of a stored answer. */
    static JsonObject question(JsonObject answer, int id) {
        for (JsonElement e : answer.getAsJsonArray("questions")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** A finger drag on the view, held still at the end so that nothing flings. */
    static void drag(View v, float fromY, float toY) {
        // All events share the down time t; moves come 10 ms apart, each a tenth of the way, so
        // from 10 to 400 the third move is at 10 + 390 * 3 / 10 = 127.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        // A last move to the same point at t + 1000, then the up at that time: the pointer stands
        // still long enough that the tracked velocity is near zero.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dump(View root) {
        StringBuilder b = new StringBuilder();
        dump(root, "", b);
        return b.toString();
    }

    private static void dump(View v, String indent, StringBuilder b) {
        b.append(indent).append(v.getClass().getSimpleName()).append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        if (v.getVisibility() != View.VISIBLE) b.append(" vis=").append(v.getVisibility());
        if (v instanceof TextView) b.append(" \"").append(((TextView) v).getText()).append('"');
        if (v instanceof android.widget.CompoundButton) b.append(((android.widget.CompoundButton) v).isChecked() ? " [x]" : " [ ]");
        b.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", b);
        }
    }
}
