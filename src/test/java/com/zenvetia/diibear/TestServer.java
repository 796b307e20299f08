package com.zenvetia.diibear;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.User;
import com.zenvetia.diibear.stubserver.StubServer;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.SharePrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

/**
 * The stand-in server for the tests: one per test JVM, and the app pointed at it through the debug URL.
 */
public final class TestServer {
    public static final String PHONE = "13800000001";
    public static final String SMS_CODE = "246810";

    public static StubServer start() {
        clickable();
        freshEventBus();
        System.setProperty("stub.smsCode", SMS_CODE);
        StubServer server = StubServer.start(0);
        SharePrefUtils.saveString("debugUrlKey", server.url());
        return server;
    }

    /**
     * ButterKnife's debounce is static: a test that ends right after a bound click leaves it off (the looper that
     * would turn it on again is reset between tests), and the next test's bound clicks would be dropped.
     */
    private static void clickable() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * EventBus.getDefault() is static too: the screens of earlier tests, never destroyed, would still hear this
     * test's events (a child change, a refresh) and send requests of their own. Each test gets a new bus.
     */
    private static void freshEventBus() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server and signs the seeded guardian in, as LoginActivity leaves it. */
    public static void signIn() {
        StubServer server = start();
        com.google.gson.JsonObject guardian = server.store.find("guardians", "phone", PHONE);
        GlobalParams.token = server.store.newToken(guardian);
        GlobalParams.currentUser = JsonUtils.fromJson(guardian, User.class);
        GlobalParams.currentChild = GlobalParams.currentUser.getChildren().get(0);
    }

    /** Runs the main looper until the condition holds (the requests run on OkHttp's threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Ticks the first n files in the picker that the screen opened (PictureSelector over picture.dir), and confirms. */
    public static void pick(Activity screen, int n) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, asked.intent).setup().get();
        RecyclerView media = picker.findViewById(R.id.ps_rv_media);
        waitUntil(() -> media.getAdapter().getItemCount() > n);
        media.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        media.layout(0, 0, 480, media.getMeasuredHeight());
        for (int i = 1; i <= n; i++) {
            media.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        picker.findViewById(R.id.ps_tv_ok).performClick();
        waitUntil(picker::isFinishing);
        shadowOf(screen).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Waits for the activity to start another, and starts that one. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
