/*
 * Uses ButterKnife to bind SingleDPVActivity's list, refresh frame, empty-state text, download bar
 * and title views. Clicks on tv_download, t_func and b_back are routed into target.click(View), so
 * that method must switch on the clicked view. unbind() releases all eight fields and detaches the
 * three listeners.
 */
package com.zenvetia.diibear.module.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerTextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binds the day list, the title bar and the download bar, and the clicks of back, the batch toggle and
 * download. unbind() releases them.
 */
public class SingleDPVActivity_ViewBinding implements Unbinder {
  private SingleDPVActivity target;

  /**
   * Held only so unbind() can clear the listeners set in the constructor.
   */
  private View viewTvDownload;

  private View viewTFunc;

  private View viewBBack;

  public SingleDPVActivity_ViewBinding(SingleDPVActivity target) {
    // Searches from the activity's decor view when no source is passed.
    this(target, target.getWindow().getDecorView());
  }

  public SingleDPVActivity_ViewBinding(final SingleDPVActivity target, View source) {
    this.target = target;

    View view;
    target.mPullToRefreshFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPullToRefreshFrame'", PtrFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_moments, "field 'mRecyclerView'", RecyclerView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.text_no_data, "field 'noDataText'", TextView.class);
    // Fetched as a plain View first because it is used twice: it is cast into tv_download and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'click'");
    target.tv_download = Utils.castView(view, R.id.tv_download, "field 'tv_download'", TextView.class);
    viewTvDownload = view;
    // After a click is accepted, further clicks on any debounced view are ignored until the main
    // thread has run the pending one, so quick double taps reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tService = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'tService'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.t_func, "field 't_func' and method 'click'");
    target.t_func = Utils.castView(view, R.id.t_func, "field 't_func'", CustomerTextView.class);
    viewTFunc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rl_rooter = Utils.findRequiredViewAsType(source, R.id.rl_rooter, "field 'rl_rooter'", RelativeLayout.class);
    // The view with id title_bar is cast to RelativeLayout, so the layout must use that type
    // there.
    target.rl_title_main = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'rl_title_main'", RelativeLayout.class);
    // Only a method is bound for back, so no field receives this view.
    view = Utils.findRequiredView(source, R.id.b_back, "method 'click'");
    viewBBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SingleDPVActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshFrame = null;
    target.mRecyclerView = null;
    target.noDataText = null;
    target.tv_download = null;
    target.tService = null;
    target.t_func = null;
    target.rl_rooter = null;
    target.rl_title_main = null;

    // Clearing each listener before dropping the view reference means the views no longer point
    // back at the activity.
    viewTvDownload.setOnClickListener(null);
    viewTvDownload = null;
    viewTFunc.setOnClickListener(null);
    viewTFunc = null;
    viewBBack.setOnClickListener(null);
    viewBBack = null;
  }
}
