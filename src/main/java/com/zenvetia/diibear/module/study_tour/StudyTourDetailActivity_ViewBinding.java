/*
 * Connects StudyTourDetailActivity to its layout: the constructor assigns all twelve annotated
 * view fields from the source view and gives the record button a debouncing listener that calls
 * onViewClicked, and unbind nulls those fields and detaches the listener. The button is looked up
 * once and cast, so one view serves as both field and click target.
 */
package com.zenvetia.diibear.module.study_tour;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;

/**
 * Fills the view fields of StudyTourDetailActivity and sends clicks on the record button to
 * onViewClicked.
 */
public class StudyTourDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already undone.
   */
  private StudyTourDetailActivity target;

  /**
   * Kept so unbind can detach the listener after it has already nulled the activity's btnRecord
   * field.
   */
  private View btnRecordView;

  public StudyTourDetailActivity_ViewBinding(StudyTourDetailActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public StudyTourDetailActivity_ViewBinding(final StudyTourDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type, naming the field in
    // the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvBackContent = Utils.findRequiredViewAsType(source, R.id.tv_back_content, "field 'tvBackContent'", TextView.class);
    target.rvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rvAnswer'", RecyclerView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    target.layoutParentRecord = Utils.findRequiredViewAsType(source, R.id.layout_parent_record, "field 'layoutParentRecord'", LinearLayout.class);
    target.tvChildWords = Utils.findRequiredViewAsType(source, R.id.tv_child_words, "field 'tvChildWords'", TextView.class);
    target.tvParentWords = Utils.findRequiredViewAsType(source, R.id.tv_parent_words, "field 'tvParentWords'", TextView.class);
    target.rvParentPic = Utils.findRequiredViewAsType(source, R.id.rv_parent_pic, "field 'rvParentPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onViewClicked'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", Button.class);
    btnRecordView = view;
    // Debounced, so a second tap before the listener re-enables does not open a second feedback
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StudyTourDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvDes = null;
    target.tvBackContent = null;
    target.rvAnswer = null;
    target.rvPic = null;
    target.layoutParentRecord = null;
    target.tvChildWords = null;
    target.tvParentWords = null;
    target.rvParentPic = null;
    target.btnRecord = null;

    // The listener's anonymous class holds the activity, so it is removed before the last view
    // reference goes.
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
  }
}
