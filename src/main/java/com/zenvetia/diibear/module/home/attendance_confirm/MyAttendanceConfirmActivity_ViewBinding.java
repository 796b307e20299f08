/*
 * Connects the attendance-confirm screen's layout to MyAttendanceConfirmActivity. The constructor
 * looks up each view by id and stores it in the matching activity field. It also attaches a
 * listener to four views (left arrow, date text, right arrow, commit button) that forwards their
 * clicks to target.click. unbind undoes this by nulling the fields and detaching those listeners.
 * The binding must be created after the activity's content view is set, and unbind may be called
 * only once.
 */
package com.zenvetia.diibear.module.home.attendance_confirm;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.view.arcseekbar.ArcSeekBar;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.TitleBar;

public class MyAttendanceConfirmActivity_ViewBinding implements Unbinder {

  private MyAttendanceConfirmActivity target;

  /**
   * The four clickable views are kept here, apart from the activity's fields, so unbind can still
   * clear their listeners after those fields are nulled.
   */
  private View imgSelectLeftView;
  private View tvSelectDateView;
  private View imgSelectRightView;
  private View tvCommitView;

  /**
   * Binds against the window's decor view, so every id below is searched in the whole activity
   * window. Calling this before setContentView makes the first required lookup fail.
   */
  public MyAttendanceConfirmActivity_ViewBinding(MyAttendanceConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAttendanceConfirmActivity_ViewBinding(MyAttendanceConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the
    // message uses the quoted field name. A layout change that drops or retypes one of these views
    // therefore fails here, not later when the field is used.
    target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rvMonth'", RecyclerView.class);
    target.num01 = Utils.findRequiredViewAsType(source, R.id.num_01, "field 'num01'", TextView.class);
    target.num02 = Utils.findRequiredViewAsType(source, R.id.num_02, "field 'num02'", TextView.class);
    target.num03 = Utils.findRequiredViewAsType(source, R.id.num_03, "field 'num03'", TextView.class);
    target.num04 = Utils.findRequiredViewAsType(source, R.id.num_04, "field 'num04'", TextView.class);
    target.num05 = Utils.findRequiredViewAsType(source, R.id.num_05, "field 'num05'", TextView.class);
    target.num06 = Utils.findRequiredViewAsType(source, R.id.num_06, "field 'num06'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.numAndNum = Utils.findRequiredViewAsType(source, R.id.num_and_num, "field 'numAndNum'", TextView.class);
    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arcSeekBar, "field 'arcSeekBar'", ArcSeekBar.class);
    // For a clickable view, the raw view is found once, cast for the field and reused as the
    // listener source. The debouncing listener drops a click that arrives while an earlier one is
    // still pending, so a quick double tap reaches click once.
    view = Utils.findRequiredView(source, R.id.img_select_left, "field 'imgSelectLeft' and method 'click'");
    target.imgSelectLeft = Utils.castView(view, R.id.img_select_left, "field 'imgSelectLeft'", ImageView.class);
    imgSelectLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tvSelectDate' and method 'click'");
    target.tvSelectDate = Utils.castView(view, R.id.tv_select_date, "field 'tvSelectDate'", CustomerTextView.class);
    tvSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_right, "field 'imgSelectRight' and method 'click'");
    target.imgSelectRight = Utils.castView(view, R.id.img_select_right, "field 'imgSelectRight'", ImageView.class);
    imgSelectRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'click'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvWho = Utils.findRequiredViewAsType(source, R.id.tv_who, "field 'tvWho'", TextView.class);
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl3'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyAttendanceConfirmActivity target = this.target;
    // A second call to unbind throws, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMonth = null;
    target.num01 = null;
    target.num02 = null;
    target.num03 = null;
    target.num04 = null;
    target.num05 = null;
    target.num06 = null;
    target.rvData = null;
    target.numAndNum = null;
    target.arcSeekBar = null;
    target.imgSelectLeft = null;
    target.tvSelectDate = null;
    target.imgSelectRight = null;
    target.titleBar = null;
    target.tvHint = null;
    target.tvCommit = null;
    target.tvConfirm = null;
    target.tvWho = null;
    target.rl3 = null;

    // The anonymous listeners hold the activity, so they are detached to stop these views from
    // keeping it alive.
    imgSelectLeftView.setOnClickListener(null);
    imgSelectLeftView = null;
    tvSelectDateView.setOnClickListener(null);
    tvSelectDateView = null;
    imgSelectRightView.setOnClickListener(null);
    imgSelectRightView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
