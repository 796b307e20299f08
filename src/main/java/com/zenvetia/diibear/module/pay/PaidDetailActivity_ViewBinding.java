/*
 * Butter Knife binding for PaidDetailActivity. The constructor looks up each annotated field by id
 * in the source view and casts it, and routes ib_back clicks to target.onClick through a
 * debouncing listener. unbind reverses this: it nulls the fields, detaches the listener and throws
 * if called a second time.
 */
package com.zenvetia.diibear.module.pay;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerTextView;

public class PaidDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null afterwards marks the bindings as cleared.
   */
  private PaidDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back button.
   */
  private View view7f090260;

  public PaidDetailActivity_ViewBinding(PaidDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PaidDetailActivity_ViewBinding(final PaidDetailActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws when the id is missing or the view has another type, and
    // the quoted name appears in that message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", CustomerTextView.class);
    target.mCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mCodeTv'", CustomerTextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", CustomerTextView.class);
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceTv'", CustomerTextView.class);
    target.mPayNameTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'mPayNameTv'", CustomerTextView.class);
    target.mOrderDateTv = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'mOrderDateTv'", CustomerTextView.class);
    target.mProductAmount = Utils.findRequiredViewAsType(source, R.id.tv_product_amount, "field 'mProductAmount'", CustomerTextView.class);
    target.mPayDateTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_date, "field 'mPayDateTv'", CustomerTextView.class);
    target.mProductLl = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'mProductLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    view7f090260 = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaidDetailActivity target = this.target;
    // A second call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mCodeTv = null;
    target.mStatusTv = null;
    target.mBalanceTv = null;
    target.mPayNameTv = null;
    target.mOrderDateTv = null;
    target.mProductAmount = null;
    target.mPayDateTv = null;
    target.mProductLl = null;

    view7f090260.setOnClickListener(null);
    view7f090260 = null;
  }
}
