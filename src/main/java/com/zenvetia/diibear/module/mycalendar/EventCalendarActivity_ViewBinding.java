/*
 * Binds the event-calendar screen's views into fields of an EventCalendarActivity and sends taps
 * on five of them to its click method, under ButterKnife's Unbinder contract. The constructor
 * finds each required view under a root, assigns it to the target, and keeps clickable views in
 * private fields. unbind later nulls the target's fields and detaches those listeners. All five
 * listeners call the same click(View), so that method must branch on the view's id. unbind is
 * meant to run once; a second call throws.
 */
package com.zenvetia.diibear.module.mycalendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.TitleBar;
import com.zenvetia.diibear.view.calendar.month.MonthCalendarView;
import com.zenvetia.diibear.view.calendar.schedule.ScheduleLayout;

public class EventCalendarActivity_ViewBinding implements Unbinder {
	/**
	 * Held until unbind; null afterwards marks the binding as released.
	 */
	private EventCalendarActivity target;

	/**
	 * Clickable views are kept here only so unbind can remove their listeners.
	 */
	private View imgSelectLeftView;

	private View imgSelectRightView;

	private View tvSelectDateView;

	private View ivIconAnnoView;

	private View ivQrcodeView;

	public EventCalendarActivity_ViewBinding(EventCalendarActivity target) {
		// For an activity the whole decor view is the search root, so views anywhere in its
		// window, the title bar included, can be found.
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Each lookup throws IllegalStateException naming the field when the id is absent or the view
	 * is not of the requested class. Binding therefore fails at once instead of leaving a null
	 * field.
	 */
	public EventCalendarActivity_ViewBinding(final EventCalendarActivity target, View source) {
		this.target = target;

		View view;
		target.rb_act = Utils.findRequiredViewAsType(source, R.id.rb_act, "field 'rb_act'", AppCompatRadioButton.class);
		target.rb_log = Utils.findRequiredViewAsType(source, R.id.rb_log, "field 'rb_log'", AppCompatRadioButton.class);
		target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'radioGroup'", RadioGroup.class);
		view = Utils.findRequiredView(source, R.id.img_select_left, "field 'img_select_left' and method 'click'");
		target.img_select_left = Utils.castView(view, R.id.img_select_left, "field 'img_select_left'", ImageView.class);
		imgSelectLeftView = view;
		// Debouncing drops extra taps that land before the first one is handled, so a fast double
		// tap does not reach click twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.img_select_right, "field 'img_select_right' and method 'click'");
		target.img_select_right = Utils.castView(view, R.id.img_select_right, "field 'img_select_right'", ImageView.class);
		imgSelectRightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date' and method 'click'");
		target.tv_select_date = Utils.castView(view, R.id.tv_select_date, "field 'tv_select_date'", CustomerTextView.class);
		tvSelectDateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		// Views without listeners are assigned directly and are not kept in this binding.
		target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
		target.slSchedule = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'slSchedule'", ScheduleLayout.class);
		target.mcvCalendar = Utils.findRequiredViewAsType(source, R.id.mcvCalendar, "field 'mcvCalendar'", MonthCalendarView.class);
		view = Utils.findRequiredView(source, R.id.iv_icon_anno, "field 'iv_icon_anno' and method 'click'");
		target.iv_icon_anno = Utils.castView(view, R.id.iv_icon_anno, "field 'iv_icon_anno'", ImageView.class);
		ivIconAnnoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'click'");
		target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
		ivQrcodeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
		target.tvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tvAppointmentTime'", TextView.class);
		target.llAppointment = Utils.findRequiredViewAsType(source, R.id.ll_appointment, "field 'llAppointment'", LinearLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.calendar_rv, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		EventCalendarActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target before the fields ensures that a second unbind hits the check above.
		this.target = null;

		// The target's view fields are cleared first, then each listener is removed. The anonymous
		// listeners capture target and would otherwise keep it reachable from its views.
		target.rb_act = null;
		target.rb_log = null;
		target.radioGroup = null;
		target.img_select_left = null;
		target.img_select_right = null;
		target.tv_select_date = null;
		target.tv_month = null;
		target.slSchedule = null;
		target.mcvCalendar = null;
		target.iv_icon_anno = null;
		target.ivQrcode = null;
		target.titleBar = null;
		target.tvTips = null;
		target.tvAppointmentTime = null;
		target.llAppointment = null;
		target.mRecyclerView = null;

		// The constructor set all five fields, so none is null at this point.
		imgSelectLeftView.setOnClickListener(null);
		imgSelectLeftView = null;
		imgSelectRightView.setOnClickListener(null);
		imgSelectRightView = null;
		tvSelectDateView.setOnClickListener(null);
		tvSelectDateView = null;
		ivIconAnnoView.setOnClickListener(null);
		ivIconAnnoView = null;
		ivQrcodeView.setOnClickListener(null);
		ivQrcodeView = null;
	}
}
