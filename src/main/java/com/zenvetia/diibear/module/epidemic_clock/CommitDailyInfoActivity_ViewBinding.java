/*
 * Binds the views of CommitDailyInfoActivity's layout into the activity's fields, sends clicks on
 * the refresh and commit text views to its onViewClicked method, and undoes both in unbind. The
 * one-argument constructor looks the views up under the window's decor view, so it must run after
 * the activity's content view is set. The two stored click views are kept only so that unbind can
 * detach their listeners. After unbind the target is cleared, and a second call throws.
 */
package com.zenvetia.diibear.module.epidemic_clock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;

public class CommitDailyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. Unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private CommitDailyInfoActivity target;

  private View view7f090c24;

  private View view7f090a7e;

  public CommitDailyInfoActivity_ViewBinding(CommitDailyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommitDailyInfoActivity_ViewBinding(final CommitDailyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view has another type,
    // so the layout must contain every one of these views.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    view7f090c24 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.rvHomeList = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'rvHomeList'", RecyclerView.class);
    target.rv_home_list_group = Utils.findRequiredViewAsType(source, R.id.rv_home_list_group, "field 'rv_home_list_group'", RecyclerView.class);
    target.rv_home_list_group_other = Utils.findRequiredViewAsType(source, R.id.rv_home_list_group_other, "field 'rv_home_list_group_other'", RecyclerView.class);
    target.scrollAll = Utils.findRequiredViewAsType(source, R.id.scroll_all, "field 'scrollAll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view7f090a7e = view;
    // Commit shares onViewClicked with refresh, so the handler tells them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl3'", RelativeLayout.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
  }

  @Override
  public void unbind() {
    CommitDailyInfoActivity target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvRefresh = null;
    target.ll1 = null;
    target.rvHomeList = null;
    target.rv_home_list_group = null;
    target.rv_home_list_group_other = null;
    target.scrollAll = null;
    target.tvCommit = null;
    target.rl3 = null;
    target.tv_1 = null;

    // Detaching the listeners means the views no longer hold the anonymous listeners, which
    // reference the activity.
    view7f090c24.setOnClickListener(null);
    view7f090c24 = null;
    view7f090a7e.setOnClickListener(null);
    view7f090a7e = null;
  }
}
