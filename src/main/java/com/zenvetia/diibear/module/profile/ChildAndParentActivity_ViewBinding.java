/*
 * Connects ChildAndParentActivity's annotated fields to views in its layout and routes taps on the
 * add-child and invite-relative texts to onViewClicked. unbind undoes this by nulling the fields
 * and removing both listeners.
 */
package com.zenvetia.diibear.module.profile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerTextView;

public class ChildAndParentActivity_ViewBinding implements Unbinder {
  private ChildAndParentActivity target;

  private View tvChildAddView;
  private View tvParentInviteView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  @UiThread
  public ChildAndParentActivity_ViewBinding(ChildAndParentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildAndParentActivity_ViewBinding(final ChildAndParentActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view is not of the given type, so a
    // layout change fails at binding rather than later.
    target.bBack = Utils.findRequiredViewAsType(source, R.id.b_back, "field 'bBack'", ImageButton.class);
    target.tService = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'tService'", CustomerTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_child_add, "field 'tvChildAdd' and method 'onViewClicked'");
    target.tvChildAdd = Utils.castView(view, R.id.tv_child_add, "field 'tvChildAdd'", TextView.class);
    // Kept so that unbind can detach this listener.
    tvChildAddView = view;
    // Taps are debounced before reaching onViewClicked, so a quick double tap does not start two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvChild = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rvChild'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_parent_invite, "field 'tvParentInvite' and method 'onViewClicked'");
    target.tvParentInvite = Utils.castView(view, R.id.tv_parent_invite, "field 'tvParentInvite'", TextView.class);
    tvParentInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvParent = Utils.findRequiredViewAsType(source, R.id.rv_parent, "field 'rvParent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildAndParentActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bBack = null;
    target.tService = null;
    target.tvChildAdd = null;
    target.rvChild = null;
    target.tvParentInvite = null;
    target.rvParent = null;

    // Removing the listeners drops their references to the activity held by the views.
    tvChildAddView.setOnClickListener(null);
    tvChildAddView = null;
    tvParentInviteView.setOnClickListener(null);
    tvParentInviteView = null;
  }
}
