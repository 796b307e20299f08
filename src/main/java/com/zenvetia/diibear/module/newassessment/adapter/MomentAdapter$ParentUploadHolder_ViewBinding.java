/*
 * Binds the views of a parent-upload list item into the fields of MomentAdapter.ParentUploadHolder
 * and clears them again, following ButterKnife's Unbinder contract. The constructor resolves each
 * view by resource id within the supplied source view, casts it to the requested class and assigns
 * it to the holder. unbind() nulls the stored holder reference and then each field it filled. The
 * target field is the only shared state: it is set once in the constructor and read once by
 * unbind.
 */
package com.zenvetia.diibear.module.newassessment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.RatioValueImageView;

/**
 * Keep one instance per holder and call unbind() when the holder's views should no longer be
 * referenced.
 */
public class MomentAdapter$ParentUploadHolder_ViewBinding implements Unbinder {
  /**
   * Holder under binding; it is non-null until unbind() runs, and null afterwards signals that the
   * bindings are gone.
   */
  private MomentAdapter.ParentUploadHolder target;

  /**
   * Every lookup is required, so each id must exist under source with a compatible view class. On
   * the first missing or mismatched view, findRequiredViewAsType throws IllegalStateException
   * naming the quoted field, and the assignments after it are skipped.
   */
  public MomentAdapter$ParentUploadHolder_ViewBinding(MomentAdapter.ParentUploadHolder target,
      View source) {
    this.target = target;

    // The avatar is requested as a plain ImageView, so any ImageView subclass in the layout
    // satisfies the cast.
    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
    // The field extActivityListItemfood is filled from id text_activity_list_item_food. The field
    // and id names differ, so a search for one will not find the other; the same holds for the
    // food option line below.
    target.extActivityListItemfood = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food, "field 'extActivityListItemfood'", CustomerTextView.class);
    target.extActivityListItemfoodOption = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food_option, "field 'extActivityListItemfoodOption'", CustomerTextView.class);
    target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", RatioValueImageView.class);
    target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", RatioValueImageView.class);
    target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", RatioValueImageView.class);
    // mPraiseCB is filled from id iv_prise as an ImageView.
    target.mPraiseCB = Utils.findRequiredViewAsType(source, R.id.iv_prise, "field 'mPraiseCB'", ImageView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    // Three separate ImageViews for the video-play marks are bound, one for each of the first
    // three photo slots by name.
    target.img_video_play_one = Utils.findRequiredViewAsType(source, R.id.img_video_play_one, "field 'img_video_play_one'", ImageView.class);
    target.img_video_play_two = Utils.findRequiredViewAsType(source, R.id.img_video_play_two, "field 'img_video_play_two'", ImageView.class);
    target.img_video_play_three = Utils.findRequiredViewAsType(source, R.id.img_video_play_three, "field 'img_video_play_three'", ImageView.class);
    target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
    target.rl_num = Utils.findRequiredViewAsType(source, R.id.rl_num, "field 'rl_num'", RelativeLayout.class);
    target.photo_four = Utils.findRequiredViewAsType(source, R.id.photo_four, "field 'photo_four'", RatioValueImageView.class);
    target.photo_five = Utils.findRequiredViewAsType(source, R.id.photo_five, "field 'photo_five'", RatioValueImageView.class);
    target.photo_six = Utils.findRequiredViewAsType(source, R.id.photo_six, "field 'photo_six'", RatioValueImageView.class);
    target.photo_seven = Utils.findRequiredViewAsType(source, R.id.photo_seven, "field 'photo_seven'", RatioValueImageView.class);
    target.photo_eight = Utils.findRequiredViewAsType(source, R.id.photo_eight, "field 'photo_eight'", RatioValueImageView.class);
    target.photo_nine = Utils.findRequiredViewAsType(source, R.id.photo_nine, "field 'photo_nine'", RatioValueImageView.class);
    // tv_pic_num is bound as a CustomerTextView, alongside the nine photo views and their middle
    // and bottom container rows.
    target.tv_pic_num = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tv_pic_num'", CustomerTextView.class);
    target.llActivityListItemPhotoContainer_middle = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container_middle, "field 'llActivityListItemPhotoContainer_middle'", LinearLayout.class);
    target.llActivityListItemPhotoContainer_bottom = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container_bottom, "field 'llActivityListItemPhotoContainer_bottom'", LinearLayout.class);
    target.text_record_tag = Utils.findRequiredViewAsType(source, R.id.text_record_tag, "field 'text_record_tag'", CustomerTextView.class);
    target.tv_prise_count = Utils.findRequiredViewAsType(source, R.id.tv_prise_count, "field 'tv_prise_count'", TextView.class);
    target.linear_praise = Utils.findRequiredViewAsType(source, R.id.linear_praise, "field 'linear_praise'", LinearLayout.class);
    target.relative_see_more = Utils.findRequiredViewAsType(source, R.id.relative_see_more, "field 'relative_see_more'", RelativeLayout.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    // The comments RecyclerView is only located here. Setting its adapter and layout manager is
    // outside this binding.
    target.rv_comments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rv_comments'", RecyclerView.class);
    target.text_private = Utils.findRequiredViewAsType(source, R.id.text_private, "field 'text_private'", CustomerTextView.class);
    target.text_status = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'text_status'", CustomerTextView.class);
    // The album views from here to rl_album are all looked up unconditionally, so the item layout
    // must contain them even when no album is shown.
    target.iv_album_cover = Utils.findRequiredViewAsType(source, R.id.iv_album_cover, "field 'iv_album_cover'", ImageView.class);
    target.iv_status_tips = Utils.findRequiredViewAsType(source, R.id.iv_status_tips, "field 'iv_status_tips'", ImageView.class);
    target.tv_album_name = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tv_album_name'", CustomerTextView.class);
    target.tv_album_count = Utils.findRequiredViewAsType(source, R.id.tv_album_count, "field 'tv_album_count'", CustomerTextView.class);
    target.rl_album = Utils.findRequiredViewAsType(source, R.id.rl_album, "field 'rl_album'", RelativeLayout.class);
    target.relative_more = Utils.findRequiredViewAsType(source, R.id.relative_more, "field 'relative_more'", RelativeLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
  }

  /**
   * Copies target to a local, rejects a second call with IllegalStateException, and then clears
   * both the member and every field set in the constructor.
   */
  @Override
  public void unbind() {
    MomentAdapter.ParentUploadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the member before touching the fields is what makes a repeat call hit the exception
    // above instead of nulling fields again.
    this.target = null;

    // These assignments must cover the same fields as the constructor. A field bound there but
    // left out here would keep its view referenced after unbind.
    target.imgActivityListItemAvatar = null;
    target.textActivityListItemType = null;
    target.textActivityListItemDate = null;
    target.textActivityListItemTime = null;
    target.extActivityListItemfood = null;
    target.extActivityListItemfoodOption = null;
    target.photo_one = null;
    target.photo_two = null;
    target.photo_three = null;
    target.mPraiseCB = null;
    target.iv_comment = null;
    target.img_video_play_one = null;
    target.img_video_play_two = null;
    target.img_video_play_three = null;
    target.llActivityListItemPhotoContainer = null;
    target.rl_num = null;
    target.photo_four = null;
    target.photo_five = null;
    target.photo_six = null;
    target.photo_seven = null;
    target.photo_eight = null;
    target.photo_nine = null;
    target.tv_pic_num = null;
    target.llActivityListItemPhotoContainer_middle = null;
    target.llActivityListItemPhotoContainer_bottom = null;
    target.text_record_tag = null;
    target.tv_prise_count = null;
    target.linear_praise = null;
    target.relative_see_more = null;
    target.tv_comment_count = null;
    target.rv_comments = null;
    target.text_private = null;
    target.text_status = null;
    target.iv_album_cover = null;
    target.iv_status_tips = null;
    target.tv_album_name = null;
    target.tv_album_count = null;
    target.rl_album = null;
    target.relative_more = null;
    target.iv_more = null;
  }
}
