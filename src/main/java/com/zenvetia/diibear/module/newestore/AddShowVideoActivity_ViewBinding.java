/*
 * Binds an AddShowVideoActivity's views: the constructor finds each required view by id under a
 * source view and stores it in the activity's matching field. Four of them (iv_add_video,
 * tv_commit, tv_topic_title, tv_label_title) also get a debouncing click listener that forwards
 * the clicked view to the activity's onViewClicked. Those four views are also kept in this
 * object's own fields so unbind can detach their listeners after it has nulled the target's
 * fields. unbind may run only once after construction; a second call throws.
 */
package com.zenvetia.diibear.module.newestore;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.EditTextWithScrollView;
import com.zenvetia.diibear.view.TitleBar;

public class AddShowVideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null state to detect that bindings
   * were already cleared.
   */
  private AddShowVideoActivity target;

  /**
   * Keeps the iv_add_video view so its listener can be removed in unbind; the next three fields do
   * the same for tv_commit, tv_topic_title and tv_label_title.
   */
  private View view2131297172;

  private View view2131299036;

  private View view2131299038;

  private View view2131297867;

  @UiThread
  public AddShowVideoActivity_ViewBinding(AddShowVideoActivity target) {
    // The one-argument form searches the whole window hierarchy, through the activity's decor
    // view, for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddShowVideoActivity_ViewBinding(final AddShowVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is of another type, and the
    // message includes the quoted field description. A layout that lacks any of these ids
    // therefore fails here rather than leaving a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditTextWithScrollView.class);
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    target.rlDescription = Utils.findRequiredViewAsType(source, R.id.rl_description, "field 'rlDescription'", RelativeLayout.class);
    // Clickable views are fetched as a plain View and then cast, so one instance fills the field,
    // is retained here and receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_add_video, "field 'ivAddVideo' and method 'onViewClicked'");
    target.ivAddVideo = Utils.castView(view, R.id.iv_add_video, "field 'ivAddVideo'", RoundedImageView.class);
    view2131297172 = view;
    // A debouncing listener ignores repeat clicks until its reset runs on the main thread, so a
    // fast double tap reaches onViewClicked once. The handler gets the clicked view and must tell
    // the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAddPic = Utils.findRequiredViewAsType(source, R.id.rl_add_pic, "field 'rlAddPic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131299036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.iv_topic = Utils.findRequiredViewAsType(source, R.id.iv_topic, "field 'iv_topic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_topic_title, "field 'tv_topic_title' and method 'onViewClicked'");
    target.tv_topic_title = Utils.castView(view, R.id.tv_topic_title, "field 'tv_topic_title'", TextView.class);
    view2131299038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_title, "field 'tv_label_title' and method 'onViewClicked'");
    target.tv_label_title = Utils.castView(view, R.id.tv_label_title, "field 'tv_label_title'", TextView.class);
    view2131297867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_label_list = Utils.findRequiredViewAsType(source, R.id.rv_label_list, "field 'rv_label_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddShowVideoActivity target = this.target;
    // A second call throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field, so the binding counts as used even if a later step
    // throws.
    this.target = null;

    target.titleBar = null;
    target.etTitle = null;
    target.etDescription = null;
    target.idEditorDetailFontCount = null;
    target.rlDescription = null;
    target.ivAddVideo = null;
    target.rlAddPic = null;
    target.tvCommit = null;
    target.iv_delete = null;
    target.iv_play = null;
    target.iv_topic = null;
    target.tv_topic_title = null;
    target.tv_label_title = null;
    target.rv_label_list = null;

    // Listeners are removed through the retained views, because the target's own fields were
    // nulled just above.
    view2131297172.setOnClickListener(null);
    view2131297172 = null;
    view2131299036.setOnClickListener(null);
    view2131299036 = null;
    view2131299038.setOnClickListener(null);
    view2131299038 = null;
    view2131297867.setOnClickListener(null);
    view2131297867 = null;
  }
}
