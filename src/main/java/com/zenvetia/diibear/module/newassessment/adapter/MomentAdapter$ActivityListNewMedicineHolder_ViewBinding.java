/*
 * Wires the views of an inflated list item into the fields of
 * MomentAdapter.ActivityListNewMedicineHolder and later releases them, under ButterKnife's
 * Unbinder contract. The constructor looks up each view by resource id inside the given source
 * view, casts it to the requested class and stores it in the matching holder field. unbind() then
 * drops the holder reference and sets each of those fields back to null. Both methods share the
 * target field, so the constructor must run first and unbind at most once after it.
 */
package com.zenvetia.diibear.module.newassessment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CircleImageView;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.RatioValueImageView;

/**
 * One instance belongs to one holder; the caller keeps it as an Unbinder so the holder's views can
 * be released later.
 */
public class MomentAdapter$ActivityListNewMedicineHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it stays non-null from construction until unbind(), which treats null as
   * its already-cleared marker.
   */
  private MomentAdapter.ActivityListNewMedicineHolder target;

  /**
   * Bindings happen eagerly, in the order listed. Source should be the item's root view, since
   * each lookup searches only its subtree. If an id is absent or its view is not the requested
   * class, findRequiredViewAsType throws IllegalStateException, and the holder keeps only the
   * fields assigned before that point.
   */
  public MomentAdapter$ActivityListNewMedicineHolder_ViewBinding(
      MomentAdapter.ActivityListNewMedicineHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message if this lookup fails. The last
    // argument is the class the view is cast to, here CircleImageView.
    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", CircleImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
    target.tv_teacher_note = Utils.findRequiredViewAsType(source, R.id.tv_teacher_note, "field 'tv_teacher_note'", TextView.class);
    target.tv_administered = Utils.findRequiredViewAsType(source, R.id.tv_administered, "field 'tv_administered'", TextView.class);
    target.tv_verified = Utils.findRequiredViewAsType(source, R.id.tv_verified, "field 'tv_verified'", TextView.class);
    target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", RatioValueImageView.class);
    target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", RatioValueImageView.class);
    target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", RatioValueImageView.class);
    target.llActivityListItemPhotoContainer_middle = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container_middle, "field 'llActivityListItemPhotoContainer_middle'", LinearLayout.class);
    target.ll_activity_list_item_photo_container = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'll_activity_list_item_photo_container'", LinearLayout.class);
    target.llActivityListItemPhotoContainer_bottom = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container_bottom, "field 'llActivityListItemPhotoContainer_bottom'", LinearLayout.class);
    target.photo_four = Utils.findRequiredViewAsType(source, R.id.photo_four, "field 'photo_four'", RatioValueImageView.class);
    target.photo_five = Utils.findRequiredViewAsType(source, R.id.photo_five, "field 'photo_five'", RatioValueImageView.class);
    target.photo_six = Utils.findRequiredViewAsType(source, R.id.photo_six, "field 'photo_six'", RatioValueImageView.class);
    target.photo_seven = Utils.findRequiredViewAsType(source, R.id.photo_seven, "field 'photo_seven'", RatioValueImageView.class);
    target.photo_eight = Utils.findRequiredViewAsType(source, R.id.photo_eight, "field 'photo_eight'", RatioValueImageView.class);
    target.photo_nine = Utils.findRequiredViewAsType(source, R.id.photo_nine, "field 'photo_nine'", RatioValueImageView.class);
    target.tv_pic_num = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tv_pic_num'", CustomerTextView.class);
    target.img_item_one = Utils.findRequiredViewAsType(source, R.id.img_item_one, "field 'img_item_one'", CircleImageView.class);
    target.linear_teacher_note = Utils.findRequiredViewAsType(source, R.id.linear_teacher_note, "field 'linear_teacher_note'", LinearLayout.class);
    target.linear_verified = Utils.findRequiredViewAsType(source, R.id.linear_verified, "field 'linear_verified'", LinearLayout.class);
    target.linear_adminstered = Utils.findRequiredViewAsType(source, R.id.linear_adminstered, "field 'linear_adminstered'", LinearLayout.class);
    // ll_hide is requested as a TextView, so the layout element with this id must be a TextView or
    // a subclass, or binding throws.
    target.ll_hide = Utils.findRequiredViewAsType(source, R.id.ll_hide, "field 'll_hide'", TextView.class);
    target.tv_view = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tv_view'", TextView.class);
    // img_arrow_right is requested as a RelativeLayout. The view with this id must be of that type
    // for the cast to succeed.
    target.img_arrow_right = Utils.findRequiredViewAsType(source, R.id.img_arrow_right, "field 'img_arrow_right'", RelativeLayout.class);
    target.rl_feedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rl_feedback'", RelativeLayout.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'll_point'", LinearLayout.class);
    // The nested RecyclerView is only looked up here. Its adapter and layout manager are not set
    // by this binding.
    target.rv_model = Utils.findRequiredViewAsType(source, R.id.rv_model, "field 'rv_model'", RecyclerView.class);
    target.tv_back_content = Utils.findRequiredViewAsType(source, R.id.tv_back_content, "field 'tv_back_content'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.linear_status = Utils.findRequiredViewAsType(source, R.id.linear_status, "field 'linear_status'", LinearLayout.class);
  }

  /**
   * Reads target into a local first so the fields can still be cleared after the member is nulled.
   * A second call finds null and throws, so callers must unbind exactly once.
   */
  @Override
  public void unbind() {
    MomentAdapter.ActivityListNewMedicineHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the member before the fields marks the binding as spent, which is what makes the
    // check above reject a repeat call.
    this.target = null;

    // Nulling each bound field lets the holder drop its view references. This list mirrors the
    // constructor one-for-one, so a field added there has to be cleared here as well.
    target.imgActivityListItemAvatar = null;
    target.textActivityListItemType = null;
    target.textActivityListItemDate = null;
    target.tv_child_name = null;
    target.tv_teacher_note = null;
    target.tv_administered = null;
    target.tv_verified = null;
    target.photo_one = null;
    target.photo_two = null;
    target.photo_three = null;
    target.llActivityListItemPhotoContainer_middle = null;
    target.ll_activity_list_item_photo_container = null;
    target.llActivityListItemPhotoContainer_bottom = null;
    target.photo_four = null;
    target.photo_five = null;
    target.photo_six = null;
    target.photo_seven = null;
    target.photo_eight = null;
    target.photo_nine = null;
    target.tv_pic_num = null;
    target.img_item_one = null;
    target.linear_teacher_note = null;
    target.linear_verified = null;
    target.linear_adminstered = null;
    target.ll_hide = null;
    target.tv_view = null;
    target.img_arrow_right = null;
    target.rl_feedback = null;
    target.ll_point = null;
    target.rv_model = null;
    target.tv_back_content = null;
    target.tv_status = null;
    target.linear_status = null;
  }
}
