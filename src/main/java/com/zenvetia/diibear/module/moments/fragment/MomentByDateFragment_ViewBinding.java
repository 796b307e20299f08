/*
 * Binds views of the moments-by-date layout into fields of a MomentByDateFragment and routes their
 * clicks back to it, under ButterKnife's Unbinder contract. The constructor looks up each required
 * view under a given root and stores it on the target. It also keeps each clickable view in a
 * private field so unbind can later detach its listener. Six clickable views forward to
 * target.click and the upload-photo image forwards to target.onViewClicked, so click must tell
 * views apart by id. unbind is meant to run once; a second call throws.
 */
package com.zenvetia.diibear.module.moments.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerTextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MomentByDateFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the binding has already been released.
   */
  private MomentByDateFragment target;

  /**
   * Each of these fields holds one clickable view, kept only so unbind can remove its listener.
   */
  private View tFuncView;

  private View tvDownloadView;

  private View tvDeleteView;

  private View tvAllView;

  private View tvTeacherView;

  private View tvParentView;

  private View imgUploadPhotoView;

  /**
   * The root is passed in because a fragment has no window to search. A missing id, or a view of
   * the wrong class, makes the lookup throw IllegalStateException naming the field, so the layout
   * must contain every id used here.
   */
  public MomentByDateFragment_ViewBinding(final MomentByDateFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_moments, "field 'mRecyclerView'", RecyclerView.class);
    target.mPullToRefreshFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPullToRefreshFrame'", PtrFrameLayout.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.text_no_data, "field 'noDataText'", TextView.class);
    // Clickable views are fetched as plain View first, so one reference serves both the typed
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.t_func, "field 't_func' and method 'click'");
    target.t_func = Utils.castView(view, R.id.t_func, "field 't_func'", CustomerTextView.class);
    tFuncView = view;
    // The debouncing listener ignores repeat taps that arrive before the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'click'");
    target.tv_download = Utils.castView(view, R.id.tv_download, "field 'tv_download'", TextView.class);
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'click'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This id is taken from the signature library's R class, but the search still runs under
    // source, so this layout must hold a view with that id.
    target.divider = Utils.findRequiredView(source, android.king.signature.R.id.divider, "field 'divider'");
    target.rl_rooter = Utils.findRequiredViewAsType(source, R.id.rl_rooter, "field 'rl_rooter'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'click'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher' and method 'click'");
    target.tvTeacher = Utils.castView(view, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    tvTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_parent, "field 'tvParent' and method 'click'");
    target.tvParent = Utils.castView(view, R.id.tv_parent, "field 'tvParent'", TextView.class);
    tvParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_upload_photo, "field 'imgUploadPhoto' and method 'onViewClicked'");
    target.imgUploadPhoto = Utils.castView(view, R.id.img_upload_photo, "field 'imgUploadPhoto'", ImageView.class);
    imgUploadPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MomentByDateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of touching
    // fields that are already null.
    this.target = null;

    target.mRecyclerView = null;
    target.mPullToRefreshFrame = null;
    target.noDataText = null;
    target.t_func = null;
    target.ll_btn = null;
    target.tv_download = null;
    target.tv_delete = null;
    target.divider = null;
    target.rl_rooter = null;
    target.tvAll = null;
    target.tvTeacher = null;
    target.tvParent = null;
    target.imgUploadPhoto = null;

    // The listeners capture target, so removing them breaks the view-to-fragment reference. The
    // constructor sets all seven fields, so none is null here.
    tFuncView.setOnClickListener(null);
    tFuncView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvTeacherView.setOnClickListener(null);
    tvTeacherView = null;
    tvParentView.setOnClickListener(null);
    tvParentView = null;
    imgUploadPhotoView.setOnClickListener(null);
    imgUploadPhotoView = null;
  }
}
