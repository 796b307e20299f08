package com.zenvetia.diibear.http;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvetia.diibear.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    /** A screen that reloads cancels its last round: an answer already waiting on the main thread must not land in the new one. */
    @Test
    public void aCancelledTagsAnswerWaitingOnTheMainThreadIsDropped() throws InterruptedException {
        TestServer.signIn();
        Object tag = new Object();
        AtomicBoolean delivered = new AtomicBoolean();
        HttpManager.get(ApiContainer.LOGIN_BY_TOKEN, tag, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String body) {
                return body;
            }

            @Override
            public void onSuccess(String result) {
                delivered.set(true);
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {   // the answer is not posted yet
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        HttpManager.cancel(tag);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(delivered.get());
    }
}
