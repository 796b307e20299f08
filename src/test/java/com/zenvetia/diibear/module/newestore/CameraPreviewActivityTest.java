/*
 * Opens the camera preview on a recorded file passed as the url extra and checks that it plays in
 * the player view with the image view gone. Tapping the use control finishes with RESULT_OK and
 * returns the same path in the format that PictureSelector.obtainMultipleResult reads.
 */
package com.zenvetia.diibear.module.newestore;

import static com.zenvetia.diibear.module.newestore.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.zenvetia.diibear.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewActivityTest {

    @Test
    public void aRecordedVideoIsPlayedAndUseHandsItBack() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "record.mp4");
        // The file is written to the app's cache folder so that the path passed as url exists.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPreviewActivity.class)
                .putExtra("url", video.getPath());
        CameraPreviewActivity preview = Robolectric.buildActivity(CameraPreviewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.superVodPlayerView).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.iv).getVisibility());

        tap(preview, R.id.tv_use_pic);
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The first selected entry carries the path the preview was opened with.
        assertEquals(video.getPath(),
                PictureSelector.obtainMultipleResult(shadowOf(preview).getResultIntent()).get(0).getPath());
    }
}
