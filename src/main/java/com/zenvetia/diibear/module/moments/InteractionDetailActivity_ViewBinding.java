/*
 * Connects an InteractionDetailActivity to the views of its window. The constructor looks up each
 * required view by resource id, checks and casts it to its field's type, and writes it straight
 * into the activity. Three of those views, iv_prise, iv_comment and rl_album, also get debounced
 * click listeners that all call the activity's one onClick. The constructor also reads a pixel
 * size into itemDecoration. unbind undoes this once: it nulls every view field and detaches the
 * three listeners, and a second call throws.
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

import com.example.library.AutoFlowLayout;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerTextView;

public class InteractionDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binder fills. unbind sets it to null, and that is how a
   * repeated unbind is detected.
   */
  private InteractionDetailActivity target;

  /**
   * Holds the iv_prise view so unbind can still remove its listener after the activity's own field
   * has been nulled.
   */
  private View view7f09039e;

  /**
   * Holds the iv_comment view for the same listener removal in unbind.
   */
  private View view7f09032b;

  /**
   * Holds the rl_album view for the same listener removal in unbind.
   */
  private View view7f0906e5;

  public InteractionDetailActivity_ViewBinding(InteractionDetailActivity target) {
    // Lookups start from the window's decor view, so the activity's content must already be in
    // place; any id missing from it makes the first failing lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public InteractionDetailActivity_ViewBinding(final InteractionDetailActivity target,
      View source) {
    // Stored before any lookup, so unbind has the activity to clear.
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener: it is fetched as a
    // plain View, cast into the field, then kept in its own listener field.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
    target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
    target.extActivityListItemfood = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food, "field 'extActivityListItemfood'", CustomerTextView.class);
    target.tv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tv_theme_name'", CustomerTextView.class);
    target.extActivityListItemfoodOption = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food_option, "field 'extActivityListItemfoodOption'", CustomerTextView.class);
    target.text_record_tag = Utils.findRequiredViewAsType(source, R.id.text_record_tag, "field 'text_record_tag'", CustomerTextView.class);
    target.tv_moment_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_moment_comment_count, "field 'tv_moment_comment_count'", CustomerTextView.class);
    // Fetched untyped first because this one instance goes to iv_prise and to view7f09039e. unbind
    // later uses view7f09039e to detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_prise, "field 'iv_prise' and method 'onClick'");
    target.iv_prise = Utils.castView(view, R.id.iv_prise, "field 'iv_prise'", ImageView.class);
    view7f09039e = view;
    // The debouncing listener passes the clicked view p0 on unchanged. In that call, p0 is the
    // only thing that tells the three click sources apart.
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
    target.tv_class_theme = Utils.findRequiredViewAsType(source, R.id.tv_class_theme, "field 'tv_class_theme'", TextView.class);
    target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    target.flow_record = Utils.findRequiredViewAsType(source, R.id.flow_record, "field 'flow_record'", AutoFlowLayout.class);
    // view_bg stays a plain View, so only the id's presence is checked, not its class.
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    target.rv_ability = Utils.findRequiredViewAsType(source, R.id.rv_ability, "field 'rv_ability'", RecyclerView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.tService = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'tService'", CustomerTextView.class);
    target.ibShare = Utils.findRequiredViewAsType(source, R.id.ib_share, "field 'ibShare'", ImageButton.class);
    target.ibComment = Utils.findRequiredViewAsType(source, R.id.ib_comment, "field 'ibComment'", ImageButton.class);
    target.cb_favourite = Utils.findRequiredViewAsType(source, R.id.cb_favourite, "field 'cb_favourite'", ImageView.class);
    target.b_back = Utils.findRequiredViewAsType(source, R.id.b_back, "field 'b_back'", ImageButton.class);
    // The third and last click source, handled the same way as iv_prise and iv_comment.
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
    target.linear_class_theme = Utils.findRequiredViewAsType(source, R.id.linear_class_theme, "field 'linear_class_theme'", LinearLayout.class);
    target.linear_class_tags = Utils.findRequiredViewAsType(source, R.id.linear_class_tags, "field 'linear_class_tags'", LinearLayout.class);
    target.linear_class_teacher = Utils.findRequiredViewAsType(source, R.id.linear_class_teacher, "field 'linear_class_teacher'", LinearLayout.class);
    target.text_owner = Utils.findRequiredViewAsType(source, R.id.text_owner, "field 'text_owner'", CustomerTextView.class);
    // Not a view. The dp3 dimension is converted to whole pixels once at bind time. unbind leaves
    // this int as it is.
    target.itemDecoration = source.getContext().getResources().getDimensionPixelSize(R.dimen.dp3);
  }

  @Override
  public void unbind() {
    // The activity is copied to a local before the field is reset, so its view fields can still be
    // cleared below.
    InteractionDetailActivity target = this.target;
    // Calling unbind a second time fails loudly here instead of touching fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references frees the view tree from the activity's hold. From here on,
    // activity code that reads these fields gets null.
    target.imgActivityListItemAvatar = null;
    target.textActivityListItemType = null;
    target.textActivityListItemDate = null;
    target.textActivityListItemTime = null;
    target.textActivityListItemDesc = null;
    target.extActivityListItemfood = null;
    target.tv_theme_name = null;
    target.extActivityListItemfoodOption = null;
    target.text_record_tag = null;
    target.tv_moment_comment_count = null;
    target.iv_prise = null;
    target.iv_comment = null;
    target.tv_prise_count = null;
    target.relative_see_more = null;
    target.rv_comments = null;
    target.linear_praise = null;
    target.text_private = null;
    target.tv_class_theme = null;
    target.tv_tags = null;
    target.tv_comment_count = null;
    target.rv_pic = null;
    target.flow_record = null;
    target.view_bg = null;
    target.rv_ability = null;
    target.tv_class_name = null;
    target.tService = null;
    target.ibShare = null;
    target.ibComment = null;
    target.cb_favourite = null;
    target.b_back = null;
    target.rl_album = null;
    target.iv_album_cover = null;
    target.tv_album_name = null;
    target.tv_album_count = null;
    target.linear_class_theme = null;
    target.linear_class_tags = null;
    target.linear_class_teacher = null;
    target.text_owner = null;

    // Listeners are removed through the kept views, because the activity fields were nulled above.
    // Without this, a later click could still reach onClick on an unbound activity.
    view7f09039e.setOnClickListener(null);
    view7f09039e = null;
    view7f09032b.setOnClickListener(null);
    view7f09032b = null;
    view7f0906e5.setOnClickListener(null);
    view7f0906e5 = null;
  }
}
