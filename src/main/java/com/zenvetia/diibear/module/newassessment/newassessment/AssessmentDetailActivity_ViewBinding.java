/*
 * Binds the views of an AssessmentDetailActivity layout to the activity's fields and sends clicks
 * from three of those views to the activity's single onClick handler. The constructor looks up
 * each view under the given root and stores it on the target. For each clickable view it also
 * keeps a private reference, so unbind can detach the listener later. Construction must happen
 * after the activity's layout is in place, and unbind may run only once.
 */
package com.zenvetia.diibear.module.newassessment.newassessment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.DrawLeftCenterButton;
import com.zenvetia.diibear.view.titlebar.CommonTitleBar;

public class AssessmentDetailActivity_ViewBinding implements Unbinder {
    private AssessmentDetailActivity target;

    private View view7f0900da;
    private View view7f090060;
    private View view7f09005f;

    public AssessmentDetailActivity_ViewBinding(AssessmentDetailActivity activity) {
        // The window's decor view is used as the lookup root, so the activity's content view must
        // already be set, or the required-view lookups fail.
        this(activity, activity.getWindow().getDecorView());
    }

    public AssessmentDetailActivity_ViewBinding(final AssessmentDetailActivity target, View source) {
        this.target = target;
        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
        // The description string is used only to build the error message when the view is missing
        // or has the wrong type.
        view = Utils.findRequiredView(source, R.id.btn_save_change, "field 'btn_save_change' and method 'onClick'");
        target.btn_save_change = Utils.castView(
                view,
                R.id.btn_save_change, "field 'btn_save_change'",
                DrawLeftCenterButton.class);
        // Kept privately because unbind needs this view to clear its listener even after the
        // target field has been nulled.
        this.view7f0900da = view;
        // Every clickable view shares target.onClick, so the handler must tell the views apart by
        // the View it is given.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rv_assessment = Utils.findRequiredViewAsType(source, R.id.rv_assessment, "field 'rv_assessment'", RecyclerView.class);
        target.scroll_assessment = Utils.findRequiredViewAsType(source, R.id.scroll_assessment, "field 'scroll_assessment'", ScrollView.class);
        target.ll_teatcher_and_parent = Utils.findRequiredViewAsType(source, R.id.ll_teatcher_and_parent, "field 'll_teatcher_and_parent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.assessment_parent_ask, "field 'assessmentParentAsk' and method 'onClick'");
        target.assessmentParentAsk = Utils.castView(
                view,
                R.id.assessment_parent_ask, "field 'assessmentParentAsk'",
                ImageView.class);
        this.view7f090060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view gets no field on the activity; only its click binding is kept, in
        // view7f09005f.
        this.view7f09005f = Utils.findRequiredView(source, R.id.assessment_page_ask, "method 'onClick'");
        this.view7f09005f.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AssessmentDetailActivity target = this.target;
        // Setting this.target to null first makes a second unbind reach the throw below instead of
        // clearing everything again.
        if (target != null) {
            this.target = null;
            target.titleBar = null;
            target.btn_save_change = null;
            target.rv_assessment = null;
            target.scroll_assessment = null;
            target.ll_teatcher_and_parent = null;
            target.assessmentParentAsk = null;
            // Removing the listeners matters because each anonymous listener captures target, so a
            // view left with one would keep the activity reachable.
            this.view7f0900da.setOnClickListener(null);
            this.view7f0900da = null;
            this.view7f090060.setOnClickListener(null);
            this.view7f090060 = null;
            this.view7f09005f.setOnClickListener(null);
            this.view7f09005f = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
