/*
 * Connects DebugUrlModifyActivity's URL input, its input layout, the HTTP radio button and the
 * toolbar to layout views. It routes the save button to click and resolves statusBarColor from a
 * colour resource; unbind releases the views and the listener.
 */
package com.zenvetia.diibear.module.profile;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvetia.diibear.china.R;

public class DebugUrlModifyActivity_ViewBinding implements Unbinder {
  private DebugUrlModifyActivity target;

  private View btnSaveUrlView;

  @UiThread
  public DebugUrlModifyActivity_ViewBinding(DebugUrlModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugUrlModifyActivity_ViewBinding(final DebugUrlModifyActivity target, View source) {
    this.target = target;

    target.editUrl = Utils.findRequiredViewAsType(source, R.id.edit_url, "field 'editUrl'", TextInputEditText.class);
    target.tilLayout = Utils.findRequiredViewAsType(source, R.id.til_layout, "field 'tilLayout'", TextInputLayout.class);
    target.radioItemHttp = Utils.findRequiredViewAsType(source, R.id.radio_item_http, "field 'radioItemHttp'", RadioButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Only a method is bound to this view, not a field, so just the local reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_save_url, "method 'click'");
    btnSaveUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Resolved once against the source view's context. As a plain int it is not reset in unbind.
    target.statusBarColor = ContextCompat.getColor(source.getContext(), R.color.main_green_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugUrlModifyActivity target = this.target;
    // A repeat unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editUrl = null;
    target.tilLayout = null;
    target.radioItemHttp = null;
    target.toolbar = null;

    btnSaveUrlView.setOnClickListener(null);
    btnSaveUrlView = null;
  }
}
