package com.zenvetia.diibear.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvetia.diibear.stubserver.StubServer;
import com.zenvetia.diibear.util.SharePrefUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts the stand-in server (port from -Dport, default 8000), points the app at it, then starts one activity
 * outside the test suite:
 *   java -cp <test class path> com.zenvetia.diibear.tools.ActivityLauncher com.zenvetia.diibear.SampleActivity [out.png]
 * It runs a one-test JUnit class under RobolectricTestRunner, prints the view tree and writes a PNG
 * (drawn in the NATIVE graphics mode that run-app passes; the pinned runtime has it for x86_64 and aarch64 Linux).
 */
public class ActivityLauncher {
    public static void main(String[] args) {
        System.setProperty("launch.activity", args[0]);
        System.setProperty("launch.png", args.length > 1 ? args[1] : "target/activity.png");
        Result r = JUnitCore.runClasses(Launch.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            StubServer server = StubServer.start(Integer.getInteger("port", 8000));
            SharePrefUtils.saveString("debugUrlKey", server.url());
            System.setProperty("qiniu.upload.host", server.url() + "/qiniu/upload");
            Class<? extends Activity> cls = Class.forName(System.getProperty("launch.activity")).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls).setup().visible().get();
            View root = activity.getWindow().getDecorView();
            dump(root, 0);
            int w = root.getWidth() > 0 ? root.getWidth() : 320, h = root.getHeight() > 0 ? root.getHeight() : 470;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(System.getProperty("launch.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + System.getProperty("launch.png") + " " + w + "x" + h);
        }

        private static void dump(View v, int depth) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(v.getClass().getName());
            if (v.getId() != View.NO_ID) {
                try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) { }
            }
            if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
            sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
            System.out.println(sb);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
            }
        }
    }
}
