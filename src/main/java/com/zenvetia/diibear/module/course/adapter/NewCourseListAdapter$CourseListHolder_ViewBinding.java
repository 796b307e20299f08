/*
 * Binds the six views of a course row onto CourseListHolder's fields and releases them again. The
 * constructor looks up each view by its resource id in the inflated row and casts it to the
 * field's type. If a view is absent, ButterKnife's findRequiredViewAsType fails, and the quoted
 * field name appears in its error message. unbind clears the stored target before nulling the
 * fields, so it works once and a repeat call throws IllegalStateException.
 */
package com.zenvetia.diibear.module.course.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerTextView;

import me.grantland.widget.AutofitTextView;

public class NewCourseListAdapter$CourseListHolder_ViewBinding implements Unbinder {
  private NewCourseListAdapter.CourseListHolder target;

  public NewCourseListAdapter$CourseListHolder_ViewBinding(NewCourseListAdapter.CourseListHolder target,
      View source) {
    this.target = target;

    target.btn_course_signed = Utils.findRequiredViewAsType(source, R.id.btn_course_signed, "field 'btn_course_signed'", Button.class);
    target.tv_course_class = Utils.findRequiredViewAsType(source, R.id.tv_course_class, "field 'tv_course_class'", CustomerTextView.class);
    target.tv_course_room = Utils.findRequiredViewAsType(source, R.id.tv_course_room, "field 'tv_course_room'", CustomerTextView.class);
    target.tv_spare_time = Utils.findRequiredViewAsType(source, R.id.tv_spare_time, "field 'tv_spare_time'", CustomerTextView.class);
    target.tv_class_time = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tv_class_time'", CustomerTextView.class);
    target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", AutofitTextView.class);
  }

  @Override
  public void unbind() {
    NewCourseListAdapter.CourseListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the holder stop pinning the row's views once they are no
    // longer in use.
    target.btn_course_signed = null;
    target.tv_course_class = null;
    target.tv_course_room = null;
    target.tv_spare_time = null;
    target.tv_class_time = null;
    target.tv_course_title = null;
  }
}
