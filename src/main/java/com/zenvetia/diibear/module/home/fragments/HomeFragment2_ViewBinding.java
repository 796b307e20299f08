/*
 * Connects the home fragment's layout to HomeFragment2. It stores six views in the fragment's
 * fields, routes clicks on the floating image to target.click, and copies fifteen string resources
 * into fields. unbind clears the views and the listener but leaves the strings in place.
 */
package com.zenvetia.diibear.module.home.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;

public class HomeFragment2_ViewBinding implements Unbinder {

  private HomeFragment2 target;

  private View imgFloatView;

  /**
   * This is the only constructor, so the caller passes the fragment's inflated root view. Every id
   * must be under that view, or the required lookup throws.
   */
  public HomeFragment2_ViewBinding(HomeFragment2 target,
      View source) {
    this.target = target;

    View view;
    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvEvent'", RecyclerView.class);
    target.ptrEvent = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrEvent'", SwipeRefreshLayout.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.text_no_data, "field 'noDataText'", TextView.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.menu_viewPager = Utils.findRequiredViewAsType(source, R.id.menu_viewPager, "field 'menu_viewPager'", ViewPager.class);
    target.radioPoint = Utils.findRequiredViewAsType(source, R.id.radio_point, "field 'radioPoint'", RadioGroup.class);
    // The floating image has no field. It is looked up only to attach the click listener, and it
    // is kept in imgFloatView so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.img_float, "method 'click'");
    imgFloatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Strings are read once from the source view's resources, so they reflect the locale at bind
    // time. They do not follow a later configuration change unless a new binding is made.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.home_msg_sign_in = res.getString(R.string.home_msg_sign_in);
    target.home_msg_sign_out = res.getString(R.string.home_msg_sign_out);
    target.menuHome = res.getString(R.string.menu_home);
    target.menuSchoolAttendance = res.getString(R.string.menu_school_attendance);
    target.menuMessage = res.getString(R.string.menu_news);
    target.menuSchoolPortfolio = res.getString(R.string.menu_school_portfolio);
    target.menuSchoolNewPortfolio = res.getString(R.string.menu_school_new_portfolio);
    target.menuSchoolMoments = res.getString(R.string.menu_school_moments);
    target.menuSchoolFinance = res.getString(R.string.menu_school_finance);
    target.menuSchoolAssessment = res.getString(R.string.menu_school_assessment);
    target.menuSchoolAbout = res.getString(R.string.menu_school_about);
    target.menuWeeklyUpdate = res.getString(R.string.menu_school_weekly_update);
    target.feedBack = res.getString(R.string.feedback);
    target.treeOfTime = res.getString(R.string.tree_of_time);
    // momentForMenu and menuSchoolMoments load the same resource, so they always hold equal text.
    target.momentForMenu = res.getString(R.string.menu_school_moments);
  }

  @Override
  public void unbind() {
    HomeFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEvent = null;
    target.ptrEvent = null;
    target.noDataText = null;
    target.nestedScroll = null;
    target.menu_viewPager = null;
    target.radioPoint = null;

    // The listener captures the fragment, so it is detached here. The string fields are left as
    // they are.
    imgFloatView.setOnClickListener(null);
    imgFloatView = null;
  }
}
