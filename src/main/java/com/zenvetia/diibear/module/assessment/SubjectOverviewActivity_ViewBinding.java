/*
 * Connects `SubjectOverviewActivity`'s Butter Knife fields and its `onClick` method to the views
 * in its layout. The constructor looks up each view id under a root view, assigns it to the
 * matching field, and attaches debounced listeners on the attachment row and back button that
 * forward to `onClick`. `unbind` nulls the fields and removes the listeners, and may be called
 * only once.
 */
package com.zenvetia.diibear.module.assessment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;

public class SubjectOverviewActivity_ViewBinding implements Unbinder {
  private SubjectOverviewActivity target;

  private View flDownAttachmentView;
  private View backView;

  public SubjectOverviewActivity_ViewBinding(SubjectOverviewActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SubjectOverviewActivity_ViewBinding(final SubjectOverviewActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` fails when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.tvDomain = Utils.findRequiredViewAsType(source, R.id.tvDomain, "field 'tvDomain'", TextView.class);
    target.tvSubPoint = Utils.findRequiredViewAsType(source, R.id.tvSubPoint, "field 'tvSubPoint'", TextView.class);
    target.tvLearning = Utils.findRequiredViewAsType(source, R.id.tvLearning, "field 'tvLearning'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
    // The attachment row is both a field and a click target. It is found once, cast for the field,
    // and kept in `flDownAttachmentView` so `unbind` can detach its listener.
    view = Utils.findRequiredView(source, R.id.flDownAttachment, "field 'flDownAttachment' and method 'onClick'");
    target.flDownAttachment = Utils.castView(view, R.id.flDownAttachment, "field 'flDownAttachment'", FrameLayout.class);
    flDownAttachmentView = view;
    // `DebouncingOnClickListener` filters rapid repeat taps before forwarding to `onClick`, which
    // then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.startDateRL = Utils.findRequiredViewAsType(source, R.id.rlStartDate, "field 'startDateRL'", RelativeLayout.class);
    target.endDateRL = Utils.findRequiredViewAsType(source, R.id.rlEndDate, "field 'endDateRL'", RelativeLayout.class);
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    // The back button has no field, only the method binding, so only `backView` keeps it.
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SubjectOverviewActivity target = this.target;
    // A second `unbind` throws, because the first call cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDomain = null;
    target.tvSubPoint = null;
    target.tvLearning = null;
    target.tvStatus = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvRemarks = null;
    target.flDownAttachment = null;
    target.startDateRL = null;
    target.endDateRL = null;
    target.mServiceTitle = null;

    // Removing the listeners drops their references to the activity, since each anonymous listener
    // holds `target`.
    flDownAttachmentView.setOnClickListener(null);
    flDownAttachmentView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
