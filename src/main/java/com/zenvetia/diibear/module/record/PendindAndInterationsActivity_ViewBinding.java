/*
 * Binds PendindAndInterationsActivity's title bar, tab labels, tab rows and page container to
 * their views, and sends taps on both tab rows to its onClick through debouncing listeners. unbind
 * clears every field it set and detaches both listeners, and may run only once.
 */
package com.zenvetia.diibear.module.record;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;

public class PendindAndInterationsActivity_ViewBinding implements Unbinder {
  private PendindAndInterationsActivity target;

  private View view7f0906d5;

  private View view7f0906d6;

  public PendindAndInterationsActivity_ViewBinding(PendindAndInterationsActivity target) {
    // Uses the activity window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  public PendindAndInterationsActivity_ViewBinding(final PendindAndInterationsActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.myAttenance = Utils.findRequiredViewAsType(source, R.id.my_attenance, "field 'myAttenance'", TextView.class);
    target.label01 = Utils.findRequiredViewAsType(source, R.id.label_01, "field 'label01'", TextView.class);
    // rl_01 serves as both a bound field and a click target, so the view is looked up once, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_01, "field 'rl01' and method 'onClick'");
    target.rl01 = Utils.castView(view, R.id.rl_01, "field 'rl01'", RelativeLayout.class);
    view7f0906d5 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.employeeAttenance = Utils.findRequiredViewAsType(source, R.id.employee_attenance, "field 'employeeAttenance'", TextView.class);
    target.label02 = Utils.findRequiredViewAsType(source, R.id.label_02, "field 'label02'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_02, "field 'rl02' and method 'onClick'");
    target.rl02 = Utils.castView(view, R.id.rl_02, "field 'rl02'", RelativeLayout.class);
    view7f0906d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Uses the picker library's content id, the same id the activity's @BindView names; the lookup
    // fails if the layout's container carries a different id.
    target.content = Utils.findRequiredViewAsType(source, com.bigkoo.pickerview.R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PendindAndInterationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.myAttenance = null;
    target.label01 = null;
    target.rl01 = null;
    target.employeeAttenance = null;
    target.label02 = null;
    target.rl02 = null;
    target.content = null;

    // Each stored tab view has its listener removed so it no longer calls the activity after
    // unbinding.
    view7f0906d5.setOnClickListener(null);
    view7f0906d5 = null;
    view7f0906d6.setOnClickListener(null);
    view7f0906d6 = null;
  }
}
