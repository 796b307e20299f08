/*
 * Drives the debug URL screen under Robolectric. An empty address is refused with an error on the
 * input layout and nothing is saved. A host typed after choosing the HTTPS option is saved under
 * debugUrlKey, and the screen finishes.
 */
package com.zenvetia.diibear.module.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.util.SharePrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugUrlModifyActivityTest {

    @Test
    public void theTypedHostIsSavedWithTheChosenScheme() {
        DebugUrlModifyActivity screen = Robolectric.buildActivity(DebugUrlModifyActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_url)).setText("");
        screen.findViewById(R.id.btn_save_url).performClick();
        assertEquals("请输入地址", String.valueOf(((TextInputLayout) screen.findViewById(R.id.til_layout)).getError()));

        // Runs the main-looper tasks left by the refused save, so the radio click and the new text
        // act on a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.radio_item_https).performClick();
        ((EditText) screen.findViewById(R.id.edit_url)).setText("127.0.0.1:8000/");
        screen.findViewById(R.id.btn_save_url).performClick();
        assertEquals("https://127.0.0.1:8000", SharePrefUtils.getString("debugUrlKey", ""));
        assertTrue(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
