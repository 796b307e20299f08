package com.zenvetia.diibear.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvetia.diibear.http.ApiContainer;

public class BitmapUtils {
    /** Loads an image URL (or a server path) into the view, with placeholder and error images. */
    public static void loadBitmap(Context context, String url, ImageView into, int placeholderRes, int errorRes) {
        String full = url != null && url.startsWith("/") ? ApiContainer.API_HOST + url : url;
        Glide.with(context).load(full).placeholder(placeholderRes).error(errorRes).into(into);
    }
}
