/*
 * After a successful payment, shows the Order passed in extras under "paidOrderVo", written here
 * as a literal rather than through PaidDetailActivity.BUNDLE_PAIDORDERVO. The screen shows the
 * invoice number, description, balance with two decimals, a fixed paid status and the current
 * time. Every exit (back button, complete button and system back) starts NewHomeActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, so a home instance already in the task is reused and the activities
 * above it are finished.
 */
package com.zenvetia.diibear.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.Order;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.home.NewHomeActivity;
import com.zenvetia.diibear.util.CommonUtils;
import com.zenvetia.diibear.view.CustomerTextView;

import java.text.DecimalFormat;

/**
 * 支付完成
 * */
public class PaymentSuccessActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	CustomerTextView mTitleTv;
	@BindView(R.id.tv_code)
	CustomerTextView mCodeTv;
	@BindView(R.id.tv_pdt_name)
	CustomerTextView mPdtNameTv;
	@BindView(R.id.tv_balance)
	CustomerTextView mBalanceTv;
	@BindView(R.id.tv_status)
	CustomerTextView mStatusTv;
	@BindView(R.id.tv_order_date)
	CustomerTextView mDateTv;

	private Order mOrder;
	private DecimalFormat df = new DecimalFormat("0.00");

	@Override
	protected int getLayoutId() {
		return R.layout.activity_payment_successed;
	}

	@Override
	protected void onBindFinish() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			mOrder = (Order)bundle.getSerializable("paidOrderVo");
		}
		initWidgetProperty();
	}

	protected void initWidgetProperty() {
		mTitleTv.setText(getResources().getString(R.string.text_pay_success));
		mCodeTv.setText(mOrder.getInvoiceNo());
		mPdtNameTv.setText(mOrder.getDescription());
		// Shows the balance, not the original balance used on the detail screen; "30" becomes
		// "￥30.00".
		mBalanceTv.setText("￥"+df.format(Float.parseFloat((mOrder.getBalance()))));
		// The date shown is the current time, not a date read from the order.
		mDateTv.setText(CommonUtils.getCurrentTime());
		mStatusTv.setText(getResources().getString(R.string.status_paid));
	}

	@OnClick({R.id.ib_back, R.id.tv_complete})
	void onClick(View v) {
		// One home intent serves both buttons; the switch only picks the order of finish and
		// startActivity, and both paths end on the home screen with this activity finished.
		Intent intentHome = new Intent();
		intentHome.setClass(act, NewHomeActivity.class);
		intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		int id = v.getId();
		switch (id) {
			case R.id.ib_back:
                finish();
                startActivity(intentHome);
				break;
			case R.id.tv_complete:
				startActivity(intentHome);
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * System back also goes home instead of simply returning, and super then finishes this
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		Intent intentHome = new Intent();
		intentHome.setClass(this, NewHomeActivity.class);
		intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intentHome);
		super.onBackPressed();
	}
}
