/*
 * Assigns ValidatedActivity's four view fields from the given root and routes the back and confirm
 * taps, through debounced listeners, to its onClick. unbind undoes both and may run only once.
 */
package com.zenvetia.diibear.module.record;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerTextView;

/**
 * Wires the views and the back and confirm clicks for ValidatedActivity.
 */
public class ValidatedActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private ValidatedActivity target;

  /**
   * Kept only so unbind can remove the back listener.
   */
  private View viewBack;

  /**
   * Kept only so unbind can remove the confirm listener.
   */
  private View viewConfirm;

  public ValidatedActivity_ViewBinding(ValidatedActivity target) {
    // Uses the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ValidatedActivity_ViewBinding(final ValidatedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.t_service = Utils.findRequiredViewAsType(source, R.id.t_service, "field 't_service'", CustomerTextView.class);
    target.tv_submit_by = Utils.findRequiredViewAsType(source, R.id.tv_submit_by, "field 'tv_submit_by'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.rv_photos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rv_photos'", RecyclerView.class);
    // Both buttons share onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    viewBack = view;
    // Rapid repeat taps are dropped before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewConfirm = view;
    // Debouncing also keeps a fast double tap from posting the confirmation twice through this
    // path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ValidatedActivity target = this.target;
    // A second call fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.t_service = null;
    target.tv_submit_by = null;
    target.tv_content = null;
    target.rv_photos = null;

    // Detaches both listeners so the views no longer reference the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
