/*
 * Asks a community question from the home menu and checks the record the server stores, and also
 * that a blank title keeps the send button disabled. setUp signs in, starts the server and opens a
 * fresh screen for each test, and tearDown destroys the screens.
 */
package com.zenvetia.diibear.module.newestore;

import static com.zenvetia.diibear.module.newestore.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvetia.diibear.TestServer;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddCommunityQuestionActivityTest {

    private StubServer server;
    private AddCommunityQuestionActivity ask;

    @Before
    public void setUp() {
        TestServer.signIn();
        server = TestServer.start();
        ask = Screens.fromHome("社区提问", AddCommunityQuestionActivity.class);
    }

    @After
    public void tearDown() {
        Screens.destroyAll();
    }

    @Test
    public void aQuestionIsAsked() {
        ((EditText) ask.findViewById(R.id.edit_title)).setText(" 孩子挑食怎么办？ ");
        ((EditText) ask.findViewById(R.id.edit_desc)).setText("只吃肉不吃菜");
        tap(ask, R.id.btn_input);
        TestServer.waitUntil(ask::isFinishing);

        JsonArray all = server.store.list("community_questions");
        JsonObject q = all.get(all.size() - 1).getAsJsonObject();
        // The title is stored trimmed, with the spaces around it dropped.
        assertEquals("孩子挑食怎么办？", q.get("question_title").getAsString());
        assertEquals("只吃肉不吃菜", q.get("question_desc").getAsString());
    }

    @Test
    public void anEmptyTitleCannotBeSent() {
        // Disabled from the start, while both fields are empty.
        assertFalse(ask.findViewById(R.id.btn_input).isEnabled());
        ((EditText) ask.findViewById(R.id.edit_desc)).setText("只吃肉不吃菜");
        ((EditText) ask.findViewById(R.id.edit_title)).setText("   ");
        // A title of only spaces counts as empty, even when the description is filled in.
        assertFalse(ask.findViewById(R.id.btn_input).isEnabled());
    }
}
