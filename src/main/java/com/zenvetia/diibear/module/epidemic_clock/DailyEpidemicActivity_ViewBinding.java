/*
 * Binds the views of DailyEpidemicActivity's layout into that activity's fields and routes clicks
 * on three views to its single onViewClicked method: the add text, the commit text and the
 * touch-yes image. Construction has to happen after the activity's content view exists, because
 * the one-argument form searches the window's decor view. Each clickable view is also kept in a
 * private field so that unbind can remove its listener. Unbind nulls every bound field and the
 * target, and calling it again throws IllegalStateException.
 */
package com.zenvetia.diibear.module.epidemic_clock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;

public class DailyEpidemicActivity_ViewBinding implements Unbinder {
  /**
   * Target whose fields are written. A null value marks the binding as already cleared.
   */
  private DailyEpidemicActivity target;

  private View view7f0909fb;

  private View view7f090a7e;

  private View view7f0903e4;

  public DailyEpidemicActivity_ViewBinding(DailyEpidemicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DailyEpidemicActivity_ViewBinding(final DailyEpidemicActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from source or the found view is not the
    // expected type, so the layout must provide all nine views.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvChildList = Utils.findRequiredViewAsType(source, R.id.rv_child_list, "field 'rvChildList'", RecyclerView.class);
    target.rvHomeList = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'rvHomeList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view7f0909fb = view;
    // Debounced listener: repeated taps before the main thread re-enables clicks are dropped, so
    // each tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollAll = Utils.findRequiredViewAsType(source, R.id.scroll_all, "field 'scrollAll'", ScrollView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view7f090a7e = view;
    // Commit and add share onViewClicked, so the handler must distinguish them by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_touch_yes, "field 'iv_touch_yes' and method 'onViewClicked'");
    target.iv_touch_yes = Utils.castView(view, R.id.iv_touch_yes, "field 'iv_touch_yes'", ImageView.class);
    view7f0903e4 = view;
    // The image view uses the same handler as the two text views, so its id is a third case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DailyEpidemicActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit null click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvChildList = null;
    target.rvHomeList = null;
    target.tvAdd = null;
    target.scrollAll = null;
    target.tvHint = null;
    target.tvCommit = null;
    target.rl3 = null;
    target.iv_touch_yes = null;

    // Listeners are cleared before the fields are dropped so the views stop referencing anonymous
    // listeners that hold the activity.
    view7f0909fb.setOnClickListener(null);
    view7f0909fb = null;
    view7f090a7e.setOnClickListener(null);
    view7f090a7e = null;
    view7f0903e4.setOnClickListener(null);
    view7f0903e4 = null;
  }
}
