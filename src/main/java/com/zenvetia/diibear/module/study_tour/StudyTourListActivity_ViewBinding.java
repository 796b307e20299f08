/*
 * Binds StudyTourListActivity's three view fields by id and clears them again on unbind. The
 * one-argument constructor searches the activity's decor view. Each lookup fails with an error
 * naming the field if the id is missing or the view has the wrong type.
 */
package com.zenvetia.diibear.module.study_tour;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;

public class StudyTourListActivity_ViewBinding implements Unbinder {
  private StudyTourListActivity target;

  public StudyTourListActivity_ViewBinding(StudyTourListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyTourListActivity_ViewBinding(StudyTourListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRecyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StudyTourListActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titleBar = null;
    target.refreshLayout = null;
  }
}
