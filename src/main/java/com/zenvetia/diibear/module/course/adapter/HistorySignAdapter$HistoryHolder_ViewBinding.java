/*
 * Fills a row holder's class, date and status fields from its item view; unbind clears them and
 * throws if called again.
 */
package com.zenvetia.diibear.module.course.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerTextView;

public class HistorySignAdapter$HistoryHolder_ViewBinding implements Unbinder {
  private HistorySignAdapter.HistoryHolder target;

  public HistorySignAdapter$HistoryHolder_ViewBinding(HistorySignAdapter.HistoryHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not a
    // CustomerTextView.
    target.tv_course_class = Utils.findRequiredViewAsType(source, R.id.tv_course_class, "field 'tv_course_class'", CustomerTextView.class);
    target.tv_sign_date = Utils.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'tv_sign_date'", CustomerTextView.class);
    target.tv_sign_status = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'tv_sign_status'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    HistorySignAdapter.HistoryHolder target = this.target;
    // target is nulled next, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_course_class = null;
    target.tv_sign_date = null;
    target.tv_sign_status = null;
  }
}
