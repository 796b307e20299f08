package com.zenvetia.diibear.module.newestore;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;

/**
 * Only the activity's title bar and content layout are bound; neither gets a click listener.
 */
public class ClassNumActivity_ViewBinding implements Unbinder {
  private ClassNumActivity target;

  @UiThread
  public ClassNumActivity_ViewBinding(ClassNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassNumActivity_ViewBinding(ClassNumActivity target, View source) {
    this.target = target;

    // Throws at bind time, naming the field, when the id is absent or the view is of another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassNumActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.llContent = null;
  }
}
