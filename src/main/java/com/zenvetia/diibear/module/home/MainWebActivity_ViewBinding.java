/*
 * Butter Knife binding for MainWebActivity. The constructors look up the title bar and the web
 * view in the given view, or in the window's decor view by default, and assign them to the
 * activity's fields. They fail if either view is missing or of the wrong type.
 */
package com.zenvetia.diibear.module.home;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;

/**
 * Binds the title bar and the web view. unbind() releases them.
 */
public class MainWebActivity_ViewBinding implements Unbinder {
  private MainWebActivity target;

  public MainWebActivity_ViewBinding(MainWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainWebActivity_ViewBinding(MainWebActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    MainWebActivity target = this.target;
    // A second unbind() throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.webView = null;
  }
}
