/*
 * Ties SignHistoryActivity to its layout. The constructor finds the three required views by id,
 * stores them in the activity's fields and makes a tap on the back button call click. unbind
 * reverses this once, clearing the fields and the listener.
 */
package com.zenvetia.diibear.module.course;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.recyclerview.PullLoadMoreRecyclerView;

public class SignHistoryActivity_ViewBinding implements Unbinder {
    private SignHistoryActivity target;

    private View viewBBack;

    public SignHistoryActivity_ViewBinding(SignHistoryActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public SignHistoryActivity_ViewBinding(final SignHistoryActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field, if the id is missing or the view has another type.
        target.pullLoadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
        target.tService = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'tService'", CustomerTextView.class);
        target.noDataText = Utils.findRequiredViewAsType(source, R.id.text_no_data, "field 'noDataText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.b_back, "method 'click'");
        viewBBack = view;
        // The debouncing listener drops extra taps until the current one is handled, so a double
        // tap does not run click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SignHistoryActivity target = this.target;
        // A second unbind throws here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullLoadMoreRecyclerView = null;
        target.tService = null;
        target.noDataText = null;

        viewBBack.setOnClickListener(null);
        viewBBack = null;
    }
}
