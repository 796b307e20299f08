/*
 * Butter Knife binding for EZCameraListActivity. The constructor looks up the four views by id and
 * assigns them to the activity's fields, then wires the back button to the activity's onClick.
 * unbind clears those fields and the listener, and it may run only once per binding.
 */
package com.zenvetia.diibear.module.camera;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zenvetia.diibear.china.R;

public class EZCameraListActivity_ViewBinding implements Unbinder {
  private EZCameraListActivity target;

  /**
   * Holds the back button so unbind can detach its listener.
   */
  private View view7f090071;

  public EZCameraListActivity_ViewBinding(EZCameraListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public EZCameraListActivity_ViewBinding(final EZCameraListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type; the
    // quoted text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.camera_listview, "field 'mListView'", ListView.class);
    target.mNoCameraTipLy = Utils.findRequiredViewAsType(source, R.id.no_camera_tip_ly, "field 'mNoCameraTipLy'", LinearLayout.class);
    target.mGetCameraFailTipLy = Utils.findRequiredViewAsType(source, R.id.get_camera_fail_tip_ly, "field 'mGetCameraFailTipLy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    view7f090071 = view;
    // DebouncingOnClickListener drops clicks that repeat in quick succession before forwarding
    // them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EZCameraListActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mListView = null;
    target.mNoCameraTipLy = null;
    target.mGetCameraFailTipLy = null;

    view7f090071.setOnClickListener(null);
    view7f090071 = null;
  }
}
