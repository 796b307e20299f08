package com.zenvetia.diibear.module.record.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerButton;
import com.zenvetia.diibear.view.CustomerTextView;

public class NewMomentFragment_ViewBinding implements Unbinder {
  private NewMomentFragment target;

  /**
   * One of the five views kept only so unbind can detach its click listener; the other view fields
   * below serve the same purpose.
   */
  private View view7f0906ab;

  private View view7f0906ac;

  private View view7f0900aa;

  private View view7f0904ed;

  private View view7f0902dd;

  /**
   * Binds NewMomentFragment's views and sends five views' clicks to its single onClick method.
   * Each clickable view is also stored in a field of this binding, so unbind can remove its
   * listener after the fragment's fields have been nulled. Every lookup requires the view to
   * exist, and every typed lookup requires the stated class; otherwise construction fails with an
   * exception. Calling unbind a second time throws IllegalStateException because target is cleared
   * on the first call.
   */
  public NewMomentFragment_ViewBinding(final NewMomentFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, then cast into the fragment field and
    // stored in the matching view field.
    View view;
    target.rvActivityList = Utils.findRequiredViewAsType(source, R.id.rv_moment, "field 'rvActivityList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ref_swiperefreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.text_no_data, "field 'noDataText'", TextView.class);
    target.linear_photo_list_upload = Utils.findRequiredViewAsType(source, R.id.linear_photo_list_upload, "field 'linear_photo_list_upload'", LinearLayout.class);
    target.imgPhotoListUploadAnim = Utils.findRequiredViewAsType(source, R.id.img_photo_list_upload_rotate, "field 'imgPhotoListUploadAnim'", ImageView.class);
    target.textUploadCurrent = Utils.findRequiredViewAsType(source, R.id.text_upload_current, "field 'textUploadCurrent'", TextView.class);
    target.textUploadAll = Utils.findRequiredViewAsType(source, R.id.text_upload_all, "field 'textUploadAll'", TextView.class);
    // The description names both the field and the onClick method, so a missing view is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.relative_select, "field 'relative_select' and method 'onClick'");
    // castView checks that the already-found view is a RelativeLayout before assigning it.
    target.relative_select = Utils.castView(view, R.id.relative_select, "field 'relative_select'", RelativeLayout.class);
    view7f0906ab = view;
    // The debouncing listener ignores clicks that arrive before the main thread runs the re-enable
    // it posts after a click, so a quick double tap reaches onClick once. The anonymous listener
    // captures the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_select_type = Utils.findRequiredViewAsType(source, R.id.tv_select_type, "field 'tv_select_type'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.relative_select_ptm, "field 'relative_select_ptm' and method 'onClick'");
    target.relative_select_ptm = Utils.castView(view, R.id.relative_select_ptm, "field 'relative_select_ptm'", RelativeLayout.class);
    view7f0906ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_select_type_ptm = Utils.findRequiredViewAsType(source, R.id.tv_select_type_ptm, "field 'tv_select_type_ptm'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btn_collect' and method 'onClick'");
    target.btn_collect = Utils.castView(view, R.id.btn_collect, "field 'btn_collect'", CustomerButton.class);
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_collection_num = Utils.findRequiredViewAsType(source, R.id.tv_collection_num, "field 'tv_collection_num'", CustomerTextView.class);
    target.choose_bar = Utils.findRequiredViewAsType(source, R.id.choose_bar, "field 'choose_bar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_tips, "field 'll_tips' and method 'onClick'");
    target.ll_tips = Utils.castView(view, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    view7f0904ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_tips_count = Utils.findRequiredViewAsType(source, R.id.tv_tips_count, "field 'tv_tips_count'", TextView.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", RelativeLayout.class);
    // This view is bound only for its click and has no fragment field; the reference is kept in
    // view7f0902dd alone.
    view = Utils.findRequiredView(source, R.id.img_upload_photo, "method 'onClick'");
    view7f0902dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewMomentFragment target = this.target;
    // Guards against a double unbind, which would otherwise null-dereference the view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvActivityList = null;
    target.refreshLayout = null;
    target.noDataText = null;
    target.linear_photo_list_upload = null;
    target.imgPhotoListUploadAnim = null;
    target.textUploadCurrent = null;
    target.textUploadAll = null;
    target.relative_select = null;
    target.tv_select_type = null;
    target.relative_select_ptm = null;
    target.tv_select_type_ptm = null;
    target.btn_collect = null;
    target.tv_collection_num = null;
    target.choose_bar = null;
    target.ll_tips = null;
    target.tv_tips_count = null;
    target.layout_empty = null;

    // Removing the listeners drops the views' references to the fragment held by the captured
    // anonymous listeners; the view fields are then cleared as well.
    view7f0906ab.setOnClickListener(null);
    view7f0906ab = null;
    view7f0906ac.setOnClickListener(null);
    view7f0906ac = null;
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
    view7f0904ed.setOnClickListener(null);
    view7f0904ed = null;
    view7f0902dd.setOnClickListener(null);
    view7f0902dd = null;
  }
}
