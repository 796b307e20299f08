/*
 * Binds the three views the event list screen uses into fields of an EventPointmentActivity,
 * searching the window's decor view when only the activity is given. Each lookup throws if its id
 * is missing or the view is of the wrong class. No click listeners are set, so unbind only clears
 * target and the three fields; a second unbind throws.
 */
package com.zenvetia.diibear.module.mycalendar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;

public class EventPointmentActivity_ViewBinding implements Unbinder {
	private EventPointmentActivity target;

	public EventPointmentActivity_ViewBinding(EventPointmentActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public EventPointmentActivity_ViewBinding(EventPointmentActivity target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRecyclerView'", RecyclerView.class);
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
	}

	@Override
	public void unbind() {
		EventPointmentActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.titleBar = null;
		target.refreshLayout = null;
	}
}
