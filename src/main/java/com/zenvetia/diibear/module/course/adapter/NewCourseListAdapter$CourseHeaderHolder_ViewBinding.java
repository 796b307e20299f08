/*
 * Connects the header row's history button to CourseHeaderHolder.btn_history_signed and releases
 * it again. The constructor finds the button by its id in the header view. unbind clears the
 * stored target before nulling the field, so a second call throws IllegalStateException.
 */
package com.zenvetia.diibear.module.course.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerButton;

public class NewCourseListAdapter$CourseHeaderHolder_ViewBinding implements Unbinder {
  private NewCourseListAdapter.CourseHeaderHolder target;

  public NewCourseListAdapter$CourseHeaderHolder_ViewBinding(
      NewCourseListAdapter.CourseHeaderHolder target, View source) {
    this.target = target;

    target.btn_history_signed = Utils.findRequiredViewAsType(source, R.id.btn_history_signed, "field 'btn_history_signed'", CustomerButton.class);
  }

  @Override
  public void unbind() {
    NewCourseListAdapter.CourseHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_history_signed = null;
  }
}
