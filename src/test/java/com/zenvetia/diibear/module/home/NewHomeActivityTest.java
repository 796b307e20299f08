/*
 * Checks that choosing another child through the title's chooser dialog on NewHomeActivity changes
 * the global current child, the title and the home feed. Each test signs in first. The feed loads
 * asynchronously from the test server, so its size is polled with TestServer.waitUntil rather than
 * read once.
 */
package com.zenvetia.diibear.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewHomeActivityTest {

    @Before
    public void setUp() {
        TestServer.signIn();
    }

    @Test
    public void choosingAnotherChildReloadsTheHome() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.rv_home);
        // The first child's feed holds two items, and waiting for them before switching makes the
        // later drop to one item a sign of the reload.
        TestServer.waitUntil(() -> feed.getAdapter().getItemCount() == 2);

        home.findViewById(R.id.title_child).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the chooser's second entry, and the assertions below expect it to carry child
        // id 2.
        shadowOf(chooser).clickOnItem(1);

        assertEquals(2, GlobalParams.currentChild.getId());
        assertEquals("李小红", ((TextView) home.findViewById(R.id.title_child)).getText().toString());
        // The second child's feed holds one item, so the count going from two to one shows the
        // feed was fetched again.
        TestServer.waitUntil(() -> feed.getAdapter().getItemCount() == 1);
    }
}
