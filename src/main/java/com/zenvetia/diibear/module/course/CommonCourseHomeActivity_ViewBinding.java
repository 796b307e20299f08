/*
 * Butter Knife binding that looks up the activity's five views by id and assigns them to its
 * fields; no listeners are attached. unbind nulls those fields and may run only once.
 */
package com.zenvetia.diibear.module.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;
import com.zenvetia.diibear.view.recyclerview.PullLoadMoreRecyclerView;

public class CommonCourseHomeActivity_ViewBinding implements Unbinder {
  private CommonCourseHomeActivity target;

  public CommonCourseHomeActivity_ViewBinding(CommonCourseHomeActivity target) {
    // The decor view is used as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CommonCourseHomeActivity_ViewBinding(CommonCourseHomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or its view has a different type,
    // naming the field in the error.
    target.pullLoadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.text_no_data, "field 'noDataText'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.llChoiceClass = Utils.findRequiredViewAsType(source, R.id.ll_choice_class, "field 'llChoiceClass'", LinearLayout.class);
    target.llMyBillings = Utils.findRequiredViewAsType(source, R.id.ll_my_billings, "field 'llMyBillings'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonCourseHomeActivity target = this.target;
    // Calling unbind twice throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullLoadMoreRecyclerView = null;
    target.noDataText = null;
    target.titleBar = null;
    target.llChoiceClass = null;
    target.llMyBillings = null;
  }
}
