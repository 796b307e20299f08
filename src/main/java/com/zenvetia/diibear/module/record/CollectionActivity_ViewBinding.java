/*
 * Connects CollectionActivity's RecyclerView and title text to their views and routes taps on the
 * back button to its onClick; unbind reverses each of these steps.
 */
package com.zenvetia.diibear.module.record;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerTextView;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  private View view7f090071;

  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the layout lacks the id or the view has another type, this throws with
    // the quoted field name in the message.
    target.recycler_collection = Utils.findRequiredViewAsType(source, R.id.recycler_collection, "field 'recycler_collection'", RecyclerView.class);
    target.t_service = Utils.findRequiredViewAsType(source, R.id.t_service, "field 't_service'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    // Kept so unbind can detach the listener from the same view.
    view7f090071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_collection = null;
    target.t_service = null;

    view7f090071.setOnClickListener(null);
    view7f090071 = null;
  }
}
