// Stand-in for PictureSelector 2.x (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Compresses picked images for upload: each local image larger than the threshold is scaled so that its
 * longer side is at most {@value #MAX_SIDE} px and re-encoded as JPEG into the cache folder
 * {@code ps_compress/}. After it, every image has {@code isCompressed() == true} and a
 * {@code getCompressPath()} naming the file to use: the new JPEG, or the original file when it was
 * small enough, a GIF, not a local file, not decodable, or would not get smaller. Videos and audio are
 * left alone (no compress path).
 */
public final class ImageCompressor {
    static final int MAX_SIDE = 1600;
    static final int QUALITY = 75;

    private ImageCompressor() {
    }

    /** Compresses the images of {@code list} in place. {@code minimumKb}: files up to this size are kept. */
    public static void compressAll(Context context, List<LocalMedia> list, int minimumKb) {
        File outDir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir()
                : context.getCacheDir(), "ps_compress");
        int n = 0;
        for (LocalMedia m : list) {
            if (m.getMimeType() != PictureConfig.TYPE_IMAGE) {
                continue;
            }
            if (m.isCompressed() && m.getCompressPath() != null) {
                continue; // already done (e.g. passed back in through selectionMedia)
            }
            String result = compressOne(m, outDir, minimumKb, n++);
            m.setCompressed(true);
            m.setCompressPath(result != null ? result
                    : m.getCompressPath() != null ? m.getCompressPath() : m.getPath());
        }
    }

    private static String compressOne(LocalMedia m, File outDir, int minimumKb, int n) {
        String path = m.getPath();
        if (path == null) {
            return null;
        }
        File src = new File(path);
        if (!src.isFile() || PictureMimeType.isGif(m.getPictureType())
                || src.length() <= Math.max(0, minimumKb) * 1024L) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bmp = BitmapFactory.decodeFile(path, opts);
            if (bmp == null) {
                return null;
            }
            bmp = scaleToFit(bmp);
            bmp = rotateByExif(bmp, path);
            if (bmp.hasAlpha()) {
                // JPEG has no alpha: put the picture on white instead of black.
                Bitmap opaque = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(opaque);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bmp, 0, 0, null);
                bmp.recycle();
                bmp = opaque;
            }
            if (!outDir.isDirectory() && !outDir.mkdirs()) {
                return null;
            }
            File out = new File(outDir, "PS_" + System.currentTimeMillis() + "_" + n + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            }
            m.setWidth(bmp.getWidth());
            m.setHeight(bmp.getHeight());
            bmp.recycle();
            if (out.length() == 0 || out.length() >= src.length()) {
                out.delete();
                return null;
            }
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            return null;
        }
    }

    private static Bitmap scaleToFit(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int longer = Math.max(w, h);
        if (longer <= MAX_SIDE) {
            return bmp;
        }
        float f = MAX_SIDE / (float) longer;
        Bitmap scaled = Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(w * f)), Math.max(1, Math.round(h * f)), true);
        if (scaled != bmp) {
            bmp.recycle();
        }
        return scaled;
    }

    private static Bitmap rotateByExif(Bitmap bmp, String path) {
        int degrees;
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            degrees = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException | RuntimeException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bmp;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        if (rotated != bmp) {
            bmp.recycle();
        }
        return rotated;
    }
}
