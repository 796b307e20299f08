/*
 * Butter Knife binding for PaymentSuccessActivity. It resolves six text views and routes clicks on
 * both ib_back and tv_complete to the single target.onClick, which tells the two apart by view id.
 * unbind clears the fields and both listeners, and throws if it is called again.
 */
package com.zenvetia.diibear.module.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerTextView;

public class PaymentSuccessActivity_ViewBinding implements Unbinder {
  private PaymentSuccessActivity target;

  /**
   * Each clicked view is kept in its own field so unbind can detach each listener.
   */
  private View view7f090260;

  private View view7f090a85;

  public PaymentSuccessActivity_ViewBinding(PaymentSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing or wrongly typed view makes the lookup throw, so the layout must contain every
   * bound id.
   */
  public PaymentSuccessActivity_ViewBinding(final PaymentSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", CustomerTextView.class);
    target.mCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mCodeTv'", CustomerTextView.class);
    target.mPdtNameTv = Utils.findRequiredViewAsType(source, R.id.tv_pdt_name, "field 'mPdtNameTv'", CustomerTextView.class);
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceTv'", CustomerTextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'mDateTv'", CustomerTextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    view7f090260 = view;
    // Both listeners are debounced and forward to the same method; onClick relies on the view's id
    // to choose what to do.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    view7f090a85 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSuccessActivity target = this.target;
    // Once unbind has run, target is null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mCodeTv = null;
    target.mPdtNameTv = null;
    target.mBalanceTv = null;
    target.mDateTv = null;
    target.mStatusTv = null;

    // Detaches both listeners so the views no longer call into the unbound activity.
    view7f090260.setOnClickListener(null);
    view7f090260 = null;
    view7f090a85.setOnClickListener(null);
    view7f090a85 = null;
  }
}
