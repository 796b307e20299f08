/*
 * Connects AddCommunityQuestionActivity's fields to views found in a source view and forwards
 * clicks on btn_input to target.onViewClicked(). The one-argument constructor uses the window's
 * decor view as the source; unbind() later clears the fields and the click listener, and it can
 * run only once.
 */
package com.zenvetia.diibear.module.newestore;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;

/**
 * Binds AddCommunityQuestionActivity's views and routes clicks on btn_input to onViewClicked().
 */
public class AddCommunityQuestionActivity_ViewBinding implements Unbinder {
  private AddCommunityQuestionActivity target;

  private View view2131296506;

  @UiThread
  public AddCommunityQuestionActivity_ViewBinding(AddCommunityQuestionActivity target) {
    // The decor view holds the whole window, so every id in the layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCommunityQuestionActivity_ViewBinding(final AddCommunityQuestionActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description if the id is missing or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'editDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_input, "field 'btnInput' and method 'onViewClicked'");
    target.btnInput = Utils.castView(view, R.id.btn_input, "field 'btnInput'", Button.class);
    // Kept so unbind can take the listener off the same view.
    view2131296506 = view;
    // Drops clicks that arrive in quick succession, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCommunityQuestionActivity target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editTitle = null;
    target.editDesc = null;
    target.btnInput = null;

    view2131296506.setOnClickListener(null);
    view2131296506 = null;
  }
}
