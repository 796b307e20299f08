package com.zenvetia.diibear.view;

import android.view.View;

/** A photo of a day row was picked ("add") or dropped ("reduce") for batch download. */
public interface MyDownloadPicItemClickListener {
    void onItemClick(View view, int position, String tag, int parentPosition);
}
