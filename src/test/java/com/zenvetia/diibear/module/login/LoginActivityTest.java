/*
 * Tests LoginActivity's SMS-code sign-in against the test server. The right code opens
 * NewHomeActivity with the current child and the day's feed, and it saves the token under
 * "Properties_token". A wrong code keeps the user on the login screen, and a new login screen
 * restores the user from the saved token without typing anything. setUp clears GlobalParams.token
 * before building the screen, so no test begins already signed in.
 */
package com.zenvetia.diibear.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.module.home.NewHomeActivity;
import com.zenvetia.diibear.util.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Built anew in setUp for each test.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        TestServer.start();
        GlobalParams.token = null;
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void enter(String code) {
        ((EditText) login.findViewById(R.id.edit_phone)).setText(TestServer.PHONE);
        // The code is typed only after the "sent" toast appears, so sign-in never runs before the
        // code request has succeeded.
        login.findViewById(R.id.btn_get_code).performClick();
        TestServer.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.edit_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void signingInOpensTheHomeWithTheChildAndTheDayFeed() {
        enter(TestServer.SMS_CODE);
        NewHomeActivity home = TestServer.next(login, NewHomeActivity.class);

        assertEquals("李小明", ((TextView) home.findViewById(R.id.title_child)).getText().toString());
        // The token in memory must equal the saved one, which is what lets a later launch restore
        // the session.
        assertEquals(GlobalParams.token, SharePrefUtils.getString("Properties_token", ""));
        // The day feed loads after the home screen opens and is polled until it holds two items.
        TestServer.waitUntil(() -> home.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.rv_home).getAdapter().getItemCount() == 2);
    }

    @Test
    public void aWrongCodeIsRefused() {
        // Any code other than TestServer.SMS_CODE is expected to be refused.
        enter("000000");
        TestServer.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aSavedTokenRestoresTheUser() {
        enter(TestServer.SMS_CODE);
        TestServer.next(login, NewHomeActivity.class);
        // Clearing the in-memory user means the name checked below can only come from the restore
        // done by the new login screen.
        GlobalParams.currentUser = null;

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The new login screen goes straight to the home screen without any code being entered.
        TestServer.next(again, NewHomeActivity.class);
        assertEquals("王芳", GlobalParams.currentUser.getFullName());
    }

    @Test
    public void theSavedDebugUrlIsTheHostTheAppCalls() {
        // ApiContainer.API_HOST must equal the value saved under "debugUrlKey", read with an empty
        // default.
        assertEquals(SharePrefUtils.getString("debugUrlKey", ""), ApiContainer.API_HOST);
    }
}
