/*
 * Connects an InteractionsParentDetailActivity to the views of its window. The constructor finds
 * each required view by id, checks its class, and writes it into the activity's field. Four views,
 * iv_prise, iv_comment, rl_album and relative_more, also get debounced click listeners that all
 * call the activity's one onClick. The constructor also reads a pixel size into itemDecoration.
 * unbind clears every view field and all four listeners exactly once.
 */
package com.zenvetia.diibear.module.moments;

import android.view.View;
import android.widget.ImageButton;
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

public class InteractionsParentDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. It is null after unbind, which lets a second unbind be detected.
   */
  private InteractionsParentDetailActivity target;

  /**
   * Holds the iv_prise view so its listener can be removed after the activity field is nulled.
   */
  private View view7f09039e;

  private View view7f09032b;

  private View view7f0906e5;

  /**
   * Holds the relative_more view, the fourth click source, for the same listener removal.
   */
  private View view7f0906a6;

  public InteractionsParentDetailActivity_ViewBinding(
      InteractionsParentDetailActivity target) {
    // Looks views up from the window's decor view, so the activity's layout must already be set. A
    // missing id throws.
    this(target, target.getWindow().getDecorView());
  }

  public InteractionsParentDetailActivity_ViewBinding(
      final InteractionsParentDetailActivity target, View source) {
    // Stored before any lookup so unbind has the activity to clear.
    this.target = target;

    // Reused for each click source: it is fetched as a plain View, cast into its field, and kept
    // for unbind.
    View view;
    // Throws if the id is missing or the view is not the given class. The quoted text names the
    // field in the error.
    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
    target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
    target.extActivityListItemfood = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food, "field 'extActivityListItemfood'", CustomerTextView.class);
    target.tv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tv_theme_name'", CustomerTextView.class);
    target.extActivityListItemfoodOption = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food_option, "field 'extActivityListItemfoodOption'", CustomerTextView.class);
    target.tv_moment_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_moment_comment_count, "field 'tv_moment_comment_count'", CustomerTextView.class);
    // Fetched untyped so the same instance fills iv_prise and view7f09039e, which unbind needs
    // after the field is gone.
    view = Utils.findRequiredView(source, R.id.iv_prise, "field 'iv_prise' and method 'onClick'");
    target.iv_prise = Utils.castView(view, R.id.iv_prise, "field 'iv_prise'", ImageView.class);
    view7f09039e = view;
    // Passes the clicked view p0 to onClick. p0 is all that separates the four click sources in
    // that call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'iv_comment' and method 'onClick'");
    target.iv_comment = Utils.castView(view, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    view7f09032b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_prise_count = Utils.findRequiredViewAsType(source, R.id.tv_prise_count, "field 'tv_prise_count'", TextView.class);
    target.relative_see_more = Utils.findRequiredViewAsType(source, R.id.relative_see_more, "field 'relative_see_more'", RelativeLayout.class);
    target.rv_comments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rv_comments'", RecyclerView.class);
    target.linear_praise = Utils.findRequiredViewAsType(source, R.id.linear_praise, "field 'linear_praise'", LinearLayout.class);
    target.text_private = Utils.findRequiredViewAsType(source, R.id.text_private, "field 'text_private'", CustomerTextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    target.tService = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'tService'", CustomerTextView.class);
    target.b_back = Utils.findRequiredViewAsType(source, R.id.b_back, "field 'b_back'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.rl_album, "field 'rl_album' and method 'onClick'");
    target.rl_album = Utils.castView(view, R.id.rl_album, "field 'rl_album'", RelativeLayout.class);
    view7f0906e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_album_cover = Utils.findRequiredViewAsType(source, R.id.iv_album_cover, "field 'iv_album_cover'", ImageView.class);
    target.tv_album_name = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tv_album_name'", CustomerTextView.class);
    target.tv_album_count = Utils.findRequiredViewAsType(source, R.id.tv_album_count, "field 'tv_album_count'", CustomerTextView.class);
    // The last of the four click sources. It is bound the same way and routed to the same onClick.
    view = Utils.findRequiredView(source, R.id.relative_more, "field 'relative_more' and method 'onClick'");
    target.relative_more = Utils.castView(view, R.id.relative_more, "field 'relative_more'", RelativeLayout.class);
    view7f0906a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reads the dp3 dimension as whole pixels once at bind time. This int is not reset by unbind.
    target.itemDecoration = source.getContext().getResources().getDimensionPixelSize(R.dimen.dp3);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is reset, so its views can still be nulled.
    InteractionsParentDetailActivity target = this.target;
    // A repeated unbind throws here rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null. Any activity code that reads them
    // after unbind must expect that.
    target.imgActivityListItemAvatar = null;
    target.textActivityListItemType = null;
    target.textActivityListItemDate = null;
    target.textActivityListItemTime = null;
    target.textActivityListItemDesc = null;
    target.extActivityListItemfood = null;
    target.tv_theme_name = null;
    target.extActivityListItemfoodOption = null;
    target.tv_moment_comment_count = null;
    target.iv_prise = null;
    target.iv_comment = null;
    target.tv_prise_count = null;
    target.relative_see_more = null;
    target.rv_comments = null;
    target.linear_praise = null;
    target.text_private = null;
    target.tv_comment_count = null;
    target.rv_pic = null;
    target.tService = null;
    target.b_back = null;
    target.rl_album = null;
    target.iv_album_cover = null;
    target.tv_album_name = null;
    target.tv_album_count = null;
    target.relative_more = null;

    // Listeners are cleared through the kept views, since the activity fields are already null.
    // This keeps clicks from reaching onClick after unbinding.
    view7f09039e.setOnClickListener(null);
    view7f09039e = null;
    view7f09032b.setOnClickListener(null);
    view7f09032b = null;
    view7f0906e5.setOnClickListener(null);
    view7f0906e5 = null;
    view7f0906a6.setOnClickListener(null);
    view7f0906a6 = null;
  }
}
