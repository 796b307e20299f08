/*
 * Wires AddStudyTourActivity to its layout: the constructor looks up each required view by id,
 * stores the typed ones into the activity's fields and attaches one debouncing click listener per
 * clickable view, all forwarding to onViewClicked, and unbind later reverses this. The private
 * view fields exist so unbind can detach listeners, including from views that have no field on the
 * activity, such as the speech icon and the three media buttons.
 */
package com.zenvetia.diibear.module.study_tour;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;

/**
 * Binds the seven view fields of AddStudyTourActivity and sends clicks on the two text fields, the
 * three media buttons, the speech icon and the release button to onViewClicked.
 */
public class AddStudyTourActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards is how a second unbind is detected.
   */
  private AddStudyTourActivity target;

  private View viewEditContent;
  private View viewBtnRelease;
  private View viewEditPContent;
  private View viewIvSpeech;
  private View viewImgSelectPic;
  private View viewImgSelectVideo;
  private View viewImgSelectVoice;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public AddStudyTourActivity_ViewBinding(AddStudyTourActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddStudyTourActivity_ViewBinding(final AddStudyTourActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // One lookup serves both the field and the click listener, and the description names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.edit_content, "field 'editContent' and method 'onViewClicked'");
    target.editContent = Utils.castView(view, R.id.edit_content, "field 'editContent'", TextView.class);
    viewEditContent = view;
    // DebouncingOnClickListener drops clicks that arrive before its shared enabled flag is reset
    // on a later main-thread post, so a quick double tap calls onViewClicked once; the clicked
    // view is passed through unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvEditNum = Utils.findRequiredViewAsType(source, R.id.tv_edit_num, "field 'tvEditNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onViewClicked'");
    target.btnRelease = Utils.castView(view, R.id.btn_release, "field 'btnRelease'", Button.class);
    viewBtnRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_p_content, "field 'editPContent' and method 'onViewClicked'");
    target.editPContent = Utils.castView(view, R.id.edit_p_content, "field 'editPContent'", TextView.class);
    viewEditPContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvEditPNum = Utils.findRequiredViewAsType(source, R.id.tv_edit_p_num, "field 'tvEditPNum'", TextView.class);
    target.rvPictureList = Utils.findRequiredViewAsType(source, R.id.rv_picture_list, "field 'rvPictureList'", RecyclerView.class);
    // The speech icon and the three media buttons have no activity field; they are held only here,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_speech, "method 'onViewClicked'");
    viewIvSpeech = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_pic, "method 'onViewClicked'");
    viewImgSelectPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_video, "method 'onViewClicked'");
    viewImgSelectVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_voice, "method 'onViewClicked'");
    viewImgSelectVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddStudyTourActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views so they are not used after
    // unbind.
    target.titleBar = null;
    target.editContent = null;
    target.tvEditNum = null;
    target.btnRelease = null;
    target.editPContent = null;
    target.tvEditPNum = null;
    target.rvPictureList = null;

    // Listeners are cleared before the references are dropped, since their anonymous classes hold
    // the activity as target.
    viewEditContent.setOnClickListener(null);
    viewEditContent = null;
    viewBtnRelease.setOnClickListener(null);
    viewBtnRelease = null;
    viewEditPContent.setOnClickListener(null);
    viewEditPContent = null;
    viewIvSpeech.setOnClickListener(null);
    viewIvSpeech = null;
    viewImgSelectPic.setOnClickListener(null);
    viewImgSelectPic = null;
    viewImgSelectVideo.setOnClickListener(null);
    viewImgSelectVideo = null;
    viewImgSelectVoice.setOnClickListener(null);
    viewImgSelectVoice = null;
  }
}
