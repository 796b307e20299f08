// Stand-in for the handwriting-signature library (android.king.signature), written from the app's callers.
package android.king.signature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The signature screen. Extras: {@code "crop"} (boolean, default false: save just the signed
 * area) and {@code "format"} ("PNG", the default, or "JPEG"). "保存" writes the drawing to
 * files/signature/ in the app's private storage and finishes with RESULT_OK and the file's
 * absolute path in the {@code "path"} extra; "取消" (or back) finishes with RESULT_CANCELED.
 */
public class PaintActivity extends Activity {

    public static final String EXTRA_CROP = "crop";
    public static final String EXTRA_FORMAT = "format";
    public static final String EXTRA_PATH = "path";

    private PaintView paintView;
    private boolean crop;
    private boolean jpeg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sig_activity_paint);
        Intent intent = getIntent();
        crop = intent.getBooleanExtra(EXTRA_CROP, false);
        String format = intent.getStringExtra(EXTRA_FORMAT);
        jpeg = format != null && (format.equalsIgnoreCase("JPEG") || format.equalsIgnoreCase("JPG"));

        paintView = (PaintView) findViewById(R.id.sig_pad);
        findViewById(R.id.sig_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.sig_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.clear();
            }
        });
        findViewById(R.id.sig_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        if (!paintView.hasSignature()) {
            Toast.makeText(this, R.string.sig_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // PNG keeps a transparent background; JPEG has no alpha, so it gets white.
        Bitmap bitmap = paintView.toBitmap(crop, jpeg ? Color.WHITE : Color.TRANSPARENT);
        File dir = new File(getFilesDir(), "signature");
        File file = new File(dir, "sign_" + System.currentTimeMillis() + (jpeg ? ".jpg" : ".png"));
        boolean written;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                written = bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG,
                        jpeg ? 90 : 100, out);
            }
        } catch (IOException e) {
            written = false;
        } finally {
            bitmap.recycle();
        }
        if (!written) {
            file.delete();
            Toast.makeText(this, R.string.sig_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, file.getAbsolutePath()));
        finish();
    }
}
