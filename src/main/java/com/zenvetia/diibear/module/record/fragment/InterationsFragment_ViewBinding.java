/*
 * Looks up the fragment's four views by id and assigns them to its fields when constructed, then
 * clears those fields in unbind. Each lookup fails with an exception if the id is missing or the
 * view has a different type. Because unbind nulls target, a second call throws
 * IllegalStateException.
 */
package com.zenvetia.diibear.module.record.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zenvetia.diibear.china.R;

public class InterationsFragment_ViewBinding implements Unbinder {
  private InterationsFragment target;

  public InterationsFragment_ViewBinding(InterationsFragment target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refRefresh = Utils.findRequiredViewAsType(source, R.id.ref_refresh, "field 'refRefresh'", TwinklingRefreshLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InterationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.refRefresh = null;
    target.tv_tips = null;
    target.rv_history = null;
  }
}
