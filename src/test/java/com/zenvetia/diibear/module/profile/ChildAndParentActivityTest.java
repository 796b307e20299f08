/*
 * Covers the family screen: listing the children and the relatives, then inviting a relative for a
 * chosen child. Both tests sign in and run against the stub server's store. The first opens the
 * screen from the home menu and follows the invite through the child picker to
 * InviteRelationshipActivity, checking the invitation the server stored. The second edits one
 * stored binding in place, restores it in a finally block, and checks that the invite starts
 * nothing once no child of kind 0 is left.
 */
package com.zenvetia.diibear.module.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.home.NewHomeActivity;
import com.zenvetia.diibear.module.login.parentinvite.InviteRelationshipActivity;
import com.zenvetia.diibear.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChildAndParentActivityTest {

    /** The first view under root that is a TextView with that text, or an instance of cls. */
    static <T extends View> T find(View root, String text, Class<T> cls) {
        // With text null only the class counts, which is how the picker's NumberPicker is found;
        // with text given, the whole text must be equal.
        if (cls.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), text, cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends Activity> T openFromHome(String menu, Class<T> cls) {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // A menu label that no TextView shows makes find return null, and this line throws.
        find(home.getWindow().getDecorView(), menu, TextView.class).performClick();
        return TestServer.next(home, cls);
    }

    @Test
    public void theFamilyIsListedAndARelativeIsInvited() {
        TestServer.signIn();
        ChildAndParentActivity family = openFromHome("孩子与亲属", ChildAndParentActivity.class);

        // A dialog about a refused binding shows first and is dismissed before the lists are
        // checked.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("张小刚的绑定申请未通过审核",
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecyclerView children = family.findViewById(R.id.rv_child), relatives = family.findViewById(R.id.rv_parent);
        // Two children, two relatives and a visible invite button mark the screen as loaded.
        TestServer.waitUntil(() -> children.getAdapter().getItemCount() == 2 && relatives.getAdapter().getItemCount() == 2
                && family.findViewById(R.id.tv_parent_invite).getVisibility() == View.VISIBLE);
        assertEquals("李强", find(relatives, "李强", TextView.class).getText().toString());

        family.findViewById(R.id.tv_parent_invite).performClick();
        View content = family.getWindow().getDecorView();
        // The picker lists a single child although the child list holds two.
        assertArrayEquals(new String[]{"李小明"}, find(content, null, NumberPicker.class).getDisplayedValues());
        content.findViewById(R.id.pv_btn_submit).performClick();
        InviteRelationshipActivity invite = TestServer.next(family, InviteRelationshipActivity.class);
        // The chosen child's id reaches the invite screen as studentId; the default of -1 would
        // show it missing.
        assertEquals(1, invite.getIntent().getIntExtra("studentId", -1));

        invite.findViewById(R.id.btn_invite).performClick();
        // Inviting before a relation is picked only shows a toast.
        assertEquals("请选择亲属与孩子的关系", ShadowToast.getTextOfLatestToast());
        invite.findViewById(R.id.rb_grandpa).performClick();
        invite.findViewById(R.id.btn_invite).performClick();
        TextView link = invite.findViewById(R.id.tv_link);
        // The link is filled in after the invite; its text is then compared with the invitation
        // the server stored last.
        TestServer.waitUntil(() -> link.getText().length() > 0);

        StubServer server = TestServer.start();
        // The newest invitation is the list's last element.
        JsonElement sent = server.store.list("family_invitations").get(server.store.list("family_invitations").size() - 1);
        assertEquals("爷爷", sent.getAsJsonObject().get("relation").getAsString());
        assertTrue(link.getText().toString().endsWith(sent.getAsJsonObject().get("code").getAsString()));
    }

    @Test
    public void withNoChildOfKindZeroLeftTheInviteConfirmsNothing() {
        TestServer.signIn();
        // Binding 51 is edited in place and restored in the finally block below, so later tests in
        // the run see it approved again.
        JsonObject own = TestServer.start().store.find("family_bindings", "id", "51");
        ActivityController<ChildAndParentActivity> c = Robolectric.buildActivity(ChildAndParentActivity.class).setup();
        ChildAndParentActivity family = c.get();
        RecyclerView children = family.findViewById(R.id.rv_child);
        TestServer.waitUntil(() -> children.getAdapter().getItemCount() == 2
                && family.findViewById(R.id.tv_parent_invite).getVisibility() == View.VISIBLE);
        own.addProperty("status", "pending"); // the one child of kind 0 is no longer bound
        try {
            // After a pause and resume, the test waits for the child list to shrink to one.
            c.pause().resume();
            TestServer.waitUntil(() -> children.getAdapter().getItemCount() == 1);
            family.findViewById(R.id.tv_parent_invite).performClick();
            family.getWindow().getDecorView().findViewById(R.id.pv_btn_submit).performClick();
            // With no child left to invite for, confirming the picker starts no screen.
            assertNull(shadowOf(family).getNextStartedActivity());
        } finally {
            own.addProperty("status", "approved");
        }
    }
}
