/*
 * Connects DeleteAccountActivity's views and its back-button click to the activity's fields and
 * onClick. The constructor looks up each required view and assigns it. unbind clears those fields
 * and the click listener and may run only once.
 */
package com.zenvetia.diibear.module.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private DeleteAccountActivity target;

  private View bBackView;

  @UiThread
  public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target) {
    // Binds against the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'txtTitle'", TextView.class);
    target.txtDeleteAccountText = Utils.findRequiredViewAsType(source, R.id.txt_delete_account_text, "field 'txtDeleteAccountText'", TextView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", Button.class);
    target.ivRecentIsolate = Utils.findRequiredViewAsType(source, R.id.iv_recent_isolate, "field 'ivRecentIsolate'", ImageView.class);
    // The back button is kept in bBackView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    bBackView = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteAccountActivity target = this.target;
    // A second unbind fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtDeleteAccountText = null;
    target.feedback = null;
    target.ivRecentIsolate = null;

    // Removes the listener so the view no longer references the activity through it.
    bBackView.setOnClickListener(null);
    bBackView = null;
  }
}
