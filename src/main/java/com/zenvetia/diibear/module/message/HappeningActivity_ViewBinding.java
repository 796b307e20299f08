/*
 * Uses ButterKnife to set HappeningActivity's list, title bar and pull-to-refresh frame fields
 * from the layout, and to null them in unbind().
 */
package com.zenvetia.diibear.module.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binds the news list, the title bar and the pull-to-refresh frame. unbind() releases them.
 */
public class HappeningActivity_ViewBinding implements Unbinder {
  private HappeningActivity target;

  public HappeningActivity_ViewBinding(HappeningActivity target) {
    // With no source given, lookups start at the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HappeningActivity_ViewBinding(HappeningActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_happening, "field 'mRecyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mPullToRefreshFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPullToRefreshFrame'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    HappeningActivity target = this.target;
    // A repeated unbind() throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titleBar = null;
    target.mPullToRefreshFrame = null;
  }
}
