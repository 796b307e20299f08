package com.zenvetia.diibear.util;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking downloads, to be run off the main thread. The file is saved as dirPath + fileName
 * (joined as given) and its folders are made.
 */
public class FileDownloader {

    public interface OnDownloadCompleteCallback {
        /** Called on the downloading thread once the whole file is saved. */
        void onDownloadComplete(File file);
    }

    /** Downloads url to dirPath + fileName; throws on an HTTP error or an I/O fault. */
    public static void downLoad(String url, String dirPath, String fileName, OnDownloadCompleteCallback cb) throws IOException {
        downLoad(url, dirPath, fileName, null, cb);
    }

    /** Downloads url to dirPath + fileName, showing the bytes received on pd; throws on an HTTP error or an I/O fault. */
    public static void downLoad(String url, String dirPath, String fileName, ProgressDialog pd,
                                OnDownloadCompleteCallback cb) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            File file = new File(dirPath + fileName);
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            if (pd != null) {
                pd.setMax(Math.max(conn.getContentLength(), 0));
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int total = 0;
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    total += n;
                    if (pd != null) {
                        pd.setProgress(total);
                    }
                }
            }
            if (cb != null) {
                cb.onDownloadComplete(file);
            }
        } finally {
            conn.disconnect();
        }
    }
}
