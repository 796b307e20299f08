/*
 * Tests ChildActivity's form for adding a child. Filled in after opening it from
 * ChildAndParentActivity, the form is stored by the server as a pending family application and
 * closes with a toast. A name made only of spaces is refused before any request. Each test signs
 * in on its own, and the first test checks the newest stored application.
 */
package com.zenvetia.diibear.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.profile.ChildAndParentActivity;
import com.zenvetia.diibear.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChildActivityTest {

    @Test
    public void anApplicationIsStoredWithTheNameAndRelationTyped() {
        TestServer.signIn();
        ChildAndParentActivity family = Robolectric.buildActivity(ChildAndParentActivity.class).setup().get();
        // The add button on the family screen is the usual way into the form.
        family.findViewById(R.id.tv_child_add).performClick();
        ChildActivity screen = TestServer.next(family, ChildActivity.class);

        ((EditText) screen.findViewById(R.id.edit_name)).setText("李小华");
        // Choosing the mother option must store the relation text checked below.
        screen.findViewById(R.id.rb_mother).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        // The screen closes only after the server has answered, so the wait polls isFinishing.
        TestServer.waitUntil(screen::isFinishing);
        assertEquals("申请已提交，请等待学校审核", ShadowToast.getTextOfLatestToast());

        JsonArray applications = TestServer.start().store.list("family_applications");
        // New applications are appended, so the one just sent is the last element of the list.
        JsonObject sent = applications.get(applications.size() - 1).getAsJsonObject();
        assertEquals("李小华", sent.get("fullname").getAsString());
        assertEquals("妈妈", sent.get("relation").getAsString());
        // The guardian id comes from the signed-in session, not from anything typed into the form.
        assertEquals(101, sent.get("guardian_id").getAsInt());
        assertEquals("pending", sent.get("status").getAsString());
    }

    @Test
    public void aMissingNameIsRefusedAndNothingIsSent() {
        TestServer.signIn();
        // Built directly, without the family screen, because the form should refuse the input
        // before any network step.
        ChildActivity screen = Robolectric.buildActivity(ChildActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.edit_name)).setText("  ");
        screen.findViewById(R.id.rb_father).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        // A name of only spaces counts as empty and produces the prompt to enter the child's name.
        assertEquals("请输入孩子的姓名", ShadowToast.getTextOfLatestToast());
        // No dialog at all means no load dialog was shown, so no request was started and the
        // screen stays open.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());
    }
}
