/*
 * Connects VIPBuyActivity's annotated fields to the views of its layout and sends clicks on the
 * back icon and the pay button to its onClick. The one-argument constructor searches the
 * activity's decor view; the two-argument one looks up each id under the given root and fails if a
 * view is missing or has the wrong type. unbind clears the activity's view fields and both click
 * listeners, and it may run only once.
 */
package com.zenvetia.diibear.module.swEstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CircleImageView;
import com.zenvetia.diibear.view.CustomerButton;
import com.zenvetia.diibear.view.CustomerTextView;

public class VIPBuyActivity_ViewBinding implements Unbinder {
  private VIPBuyActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View imgTitleLeftActionView;
  private View btnLogoutView;

  public VIPBuyActivity_ViewBinding(VIPBuyActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public VIPBuyActivity_ViewBinding(final VIPBuyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_title_left_action, "field 'imgTitleLeftAction' and method 'onClick'");
    target.imgTitleLeftAction = Utils.castView(view, R.id.img_title_left_action, "field 'imgTitleLeftAction'", ImageView.class);
    imgTitleLeftActionView = view;
    // Debouncing drops repeat clicks that arrive before the next frame, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", CustomerTextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", CustomerTextView.class);
    target.vipDate = Utils.findRequiredViewAsType(source, R.id.vip_date, "field 'vipDate'", CustomerTextView.class);
    target.rlProfileTop = Utils.findRequiredViewAsType(source, R.id.rl_profile_top, "field 'rlProfileTop'", RelativeLayout.class);
    target.tvChild = Utils.findRequiredViewAsType(source, R.id.tv_child, "field 'tvChild'", TextView.class);
    target.rvVip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rvVip'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", CustomerButton.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VIPBuyActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTitleLeftAction = null;
    target.textTime = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.vipDate = null;
    target.rlProfileTop = null;
    target.tvChild = null;
    target.rvVip = null;
    target.btnLogout = null;
    target.llMenu = null;

    // Removing the listeners drops their references to the activity along with the view fields
    // cleared above.
    imgTitleLeftActionView.setOnClickListener(null);
    imgTitleLeftActionView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
