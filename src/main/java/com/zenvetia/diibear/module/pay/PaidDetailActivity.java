/*
 * Shows a paid order that arrives as a Serializable Order in the launching intent's extras under
 * BUNDLE_PAIDORDERVO. onBindFinish reads it after the views are bound, then initWidgetProperty
 * fills in the invoice number, status, balance, buyer, dates and product count, and adds one
 * ProductItemView per product line. Numbers arrive as strings, are parsed as floats and shown with
 * two decimals. The back button only finishes the activity.
 */
package com.zenvetia.diibear.module.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.Order;
import com.zenvetia.diibear.model.OrderDetail;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.util.DateUtil;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.ProductItemView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 订单详情
 * */
public class PaidDetailActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	CustomerTextView mTitleTv;
	@BindView(R.id.tv_code)
	CustomerTextView mCodeTv;
	@BindView(R.id.tv_status)
	CustomerTextView mStatusTv;
	@BindView(R.id.tv_balance)
	CustomerTextView mBalanceTv;
	@BindView(R.id.tv_pay_name)
	CustomerTextView mPayNameTv;
	@BindView(R.id.tv_order_date)
	CustomerTextView mOrderDateTv;
	@BindView(R.id.tv_product_amount)
	CustomerTextView mProductAmount;
	@BindView(R.id.tv_pay_date)
	CustomerTextView mPayDateTv;
	@BindView(R.id.ll_product)
	LinearLayout mProductLl;

	private Order mOrder;
	/**
	 * Extras key that senders use to put the Order.
	 */
	public static final String BUNDLE_PAIDORDERVO = "paidOrderVo";
	/**
	 * The "0.00" pattern always shows two decimals, for example "12.5" becomes "12.50".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	@Override
	protected int getLayoutId() {
		return R.layout.activity_paid_detail;
	}

	@Override
	protected void onBindFinish() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			mOrder = (Order)bundle.getSerializable(BUNDLE_PAIDORDERVO);
		}
		initWidgetProperty();
	}

	protected void initWidgetProperty() {
		mTitleTv.setText(getResources().getString(R.string.title_order_detail));
		mCodeTv.setText(" "+ mOrder.getInvoiceNo());
		mStatusTv.setText(" "+ (mOrder.isPaid()? getResources().getString(R.string.status_paid): getResources().getString(R.string.status_unpaid)));
		// Uses the original balance, so "99.9" shows as "￥99.90".
		mBalanceTv.setText("￥"+df.format(Float.parseFloat((mOrder.getOriginBalance()))));

		ArrayList<OrderDetail> products = mOrder.getProductList();
		int itemSize = products.size();
		for(int i=0; i<itemSize; i++){
			OrderDetail product = products.get(i);
			String quantity = product.getQuantity();
			String price = product.getUnitPrice();
			String name = product.getDescription();

			ProductItemView productItemview = new ProductItemView(act);
			mProductLl.addView(productItemview);
			// Each quantity is cut to an int, so "2.0" shows as 2, and each unit price gets two
			// decimals. The view is added to the layout before its text is set.
			productItemview.setText(name, (int)Float.parseFloat(quantity), df.format(Float.parseFloat(price)));
		}

		mPayNameTv.setText(mOrder.getStudentName());
		mOrderDateTv.setText(mOrder.getDateCreated());

		// Exactly one product uses the singular string; any other count, including zero, uses the
		// plural one, with the count formatted into it.
		if(itemSize == 1){
			mProductAmount.setText(" "+String.format(getResources().getString(R.string.text_product_amount_one), String.valueOf(itemSize)));
		}else{
			mProductAmount.setText(" "+String.format(getResources().getString(R.string.text_product_amount), String.valueOf(itemSize)));
		}
		
		// The paid date is parsed by DateUtil.getGMTDate and shown as a date only, in yyyy-MM-dd
		// form.
		mPayDateTv.setText(DateUtil.formatDate(DateUtil.getGMTDate(mOrder.getPaidDate()), "yyyy-MM-dd"));
	}

	@OnClick({R.id.ib_back})
	void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.ib_back:
				finish();
				break;
			default:
				break;
		}
	}
}
