/*
 * Binds the title bar, pull-to-refresh layout and recycler view of NewSurveyListActivity to its
 * fields by view id, searching the window's decor view when no root is given.
 * findRequiredViewAsType fails when a view is missing or has another type. unbind nulls the fields
 * and throws if called again.
 */
package com.zenvetia.diibear.module.newsurvey;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class NewSurveyListActivity_ViewBinding implements Unbinder {
    private NewSurveyListActivity target;

    public NewSurveyListActivity_ViewBinding(NewSurveyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewSurveyListActivity_ViewBinding(NewSurveyListActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.ptr_layout_teacher = Utils.findRequiredViewAsType(source, R.id.ptr_layout_teacher, "field 'ptr_layout_teacher'", PtrFrameLayout.class);
        target.rv_survey_teacher = Utils.findRequiredViewAsType(source, R.id.rv_survey_teacher, "field 'rv_survey_teacher'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewSurveyListActivity target = this.target;
        // target is nulled before the fields are cleared, so a repeat call is caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.ptr_layout_teacher = null;
        target.rv_survey_teacher = null;
    }
}
