/*
 * Assigns HappeningDetailActivity's five view fields through ButterKnife lookups, and clears them
 * in unbind().
 */
package com.zenvetia.diibear.module.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;

/**
 * Binds the happening's title bar, texts and picture column. unbind() releases them.
 */
public class HappeningDetailActivity_ViewBinding implements Unbinder {
  private HappeningDetailActivity target;

  public HappeningDetailActivity_ViewBinding(HappeningDetailActivity target) {
    // Delegates to the two-argument constructor with the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public HappeningDetailActivity_ViewBinding(HappeningDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, with the quoted field description in the
    // message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llImages = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'llImages'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HappeningDetailActivity target = this.target;
    // target is cleared before the fields, so calling unbind() twice throws instead of nulling
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to the picture column or the texts.
    target.titleBar = null;
    target.tvTitle = null;
    target.tvSubmit = null;
    target.tvDate = null;
    target.llImages = null;
  }
}
