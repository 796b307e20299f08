/*
 * Binds AddContentActivity's views the way ButterKnife does: the constructor looks each view up
 * under a root view (the window's decor view by default), stores it in the activity's field, and
 * sends clicks on the microphone icon and release button to onViewClicked through debouncing
 * listeners. unbind clears those fields and listeners and may be called only once.
 */
package com.zenvetia.diibear.module.study_tour;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;

public class AddContentActivity_ViewBinding implements Unbinder {
  private AddContentActivity target;

  private View ivSpeechView;
  private View btnReleaseView;

  public AddContentActivity_ViewBinding(AddContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddContentActivity_ViewBinding(final AddContentActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    // Looked up as a plain View so one reference fills the field and takes the listener; the
    // description names the field and method in the error raised if the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_speech, "field 'ivSpeech' and method 'onViewClicked'");
    target.ivSpeech = Utils.castView(view, R.id.iv_speech, "field 'ivSpeech'", ImageView.class);
    ivSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onViewClicked'");
    target.btnRelease = Utils.castView(view, R.id.btn_release, "field 'btnRelease'", Button.class);
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddContentActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editContent = null;
    target.ivSpeech = null;
    target.btnRelease = null;

    // The views are kept in fields so their listeners can still be removed after the activity's
    // fields are cleared.
    ivSpeechView.setOnClickListener(null);
    ivSpeechView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
  }
}
