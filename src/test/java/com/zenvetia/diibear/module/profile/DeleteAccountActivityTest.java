/*
 * Tests account deletion against the stub server. The first test adds a guardian with a token of
 * its own and opens the deletion screen from home. It shows that pressing delete without the tick
 * is refused. A real deletion then finishes both home and this screen and starts LoginActivity. It
 * also clears the in-memory token, the current user and the stored token. Signing in again with
 * the old token is rejected. The second test uses a token the server never issued and expects a
 * failure toast, with the screen left open and nothing started.
 */
package com.zenvetia.diibear.module.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.User;
import com.zenvetia.diibear.module.home.NewHomeActivity;
import com.zenvetia.diibear.module.login.LoginActivity;
import com.zenvetia.diibear.stubserver.StubServer;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.SharePrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountActivityTest {

    /**
     * Ticks the confirmation box, then presses delete. Without the tick first, the press only
     * shows a toast, as the first test checks.
     */
    private static void confirmAndDelete(DeleteAccountActivity screen) {
        screen.findViewById(R.id.iv_recent_isolate).performClick();
        screen.findViewById(R.id.feedback).performClick();
    }

    @Test
    public void deletingTheAccountReturnsToLoginAndTheOldTokenNoLongerSignsIn() {
        // An account of its own, so that the other tests keep the seeded guardian.
        StubServer server = TestServer.start();
        // deepCopy leaves the seeded guardian untouched, while the copy keeps its children and
        // other fields. Only the id, phone and name are overridden, so the copy is a distinct
        // account.
        JsonObject guardian = server.store.find("guardians", "phone", "13800000002").deepCopy();
        guardian.addProperty("user_id", 109);
        guardian.addProperty("phone", "13800000009");
        guardian.addProperty("full_name", "刘洋");
        server.store.list("guardians").add(guardian);
        String token = server.store.newToken(guardian);
        GlobalParams.token = token;
        // Stores the token as well as setting it in memory. The test later checks that deletion
        // empties the stored token, and later reuses it for auto-login.
        SharePrefUtils.saveString("Properties_token", token);
        SharePrefUtils.saveBoolean("autoLogin", true);
        GlobalParams.currentUser = JsonUtils.fromJson(guardian, User.class);
        // The deletion screen greets the current user by name, which the assertion after opening
        // relies on.
        GlobalParams.currentChild = GlobalParams.currentUser.getChildren().get(0);

        DeleteAccountActivity screen = ChildAndParentActivityTest.openFromHome("注销账号", DeleteAccountActivity.class);
        assertTrue(((TextView) screen.findViewById(R.id.txt_delete_account_text)).getText().toString().startsWith("尊敬的刘洋"));
        // Captured before deleting, so the test can check afterwards that the home screen was
        // finished too.
        NewHomeActivity home = NewHomeActivity.instance;
        screen.findViewById(R.id.feedback).performClick();
        assertEquals("请勾选按钮", ShadowToast.getTextOfLatestToast());
        confirmAndDelete(screen);

        TestServer.next(screen, LoginActivity.class);
        assertTrue(home.isFinishing() && screen.isFinishing());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", GlobalParams.token);
        assertNull(GlobalParams.currentUser);
        assertEquals("", SharePrefUtils.getString("Properties_token", ""));

        // Puts the deleted account's token back with auto-login on. A freshly built LoginActivity
        // then tries it, and the server must answer that the sign-in has lapsed.
        SharePrefUtils.saveString("Properties_token", token);
        SharePrefUtils.saveBoolean("autoLogin", true);
        Robolectric.buildActivity(LoginActivity.class).setup();
        TestServer.waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefusalShowsDeletionFailed() {
        TestServer.signIn();
        // The server does not know this token, so the delete request is refused.
        GlobalParams.token = "unknown-token";
        DeleteAccountActivity screen = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        confirmAndDelete(screen);

        TestServer.waitUntil(() -> "注销失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // A refused deletion starts no screen and keeps this one open.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
