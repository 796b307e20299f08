/*
 * Uses ButterKnife to connect AnnouncementDetailActivity's six @BindView fields to their views,
 * and clears them again in unbind().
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
 * Binds the announcement's title bar, texts and attachment column. unbind() releases them.
 */
public class AnnouncementDetailActivity_ViewBinding implements Unbinder {
  private AnnouncementDetailActivity target;

  /**
   * Without a source view, the activity's decor view is the root searched for every id.
   */
  public AnnouncementDetailActivity_ViewBinding(AnnouncementDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnnouncementDetailActivity_ViewBinding(AnnouncementDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, and names
    // the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llAttachments = Utils.findRequiredViewAsType(source, R.id.ll_attachments, "field 'llAttachments'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AnnouncementDetailActivity target = this.target;
    // unbind() works only once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from reaching these views after unbinding.
    target.titleBar = null;
    target.tvTitle = null;
    target.tvSubmit = null;
    target.tvDate = null;
    target.tvContent = null;
    target.llAttachments = null;
  }
}
