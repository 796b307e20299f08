package com.zenvetia.diibear.module.message;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.diibear.ConstantValues;
import com.zenvetia.diibear.china.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/** Helpers for the picture-message screens' tests: their day rows and the downloaded files. */
final class DPVTests {
    private DPVTests() {}

    static View day(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String dayText(RecyclerView rv, int position) {
        return ((TextView) day(rv, position).findViewById(R.id.tv_day)).getText().toString();
    }

    static GridView thumbs(RecyclerView rv, int position) {
        return day(rv, position).findViewById(R.id.gv_thumbs);
    }

    /** A tap on a view bound by ButterKnife, then the looper turns so that the next tap counts. */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void emptyDownloads() {
        File[] files = new File(ConstantValues.DOWNLOAD_PATH).listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
    }

    /** The names of the stand-in server's files whose bytes were downloaded. */
    static Set<String> downloaded() throws IOException {
        Set<String> names = new HashSet<>();
        File[] files = new File(ConstantValues.DOWNLOAD_PATH).listFiles();
        File[] served = new File("stubs/server/files").listFiles();
        for (File f : files == null ? new File[0] : files) {
            for (File s : served) {
                if (java.util.Arrays.equals(Files.readAllBytes(f.toPath()), Files.readAllBytes(s.toPath()))) names.add(s.getName());
            }
        }
        return names;
    }
}
