/*
 * Binds the views of NewSurveyTeacherDetailActivity to its fields by id and routes clicks on the
 * submit text to the activity's click method. The one-argument constructor searches the window's
 * decor view. The submit view is also kept in this object so that unbind, which may run only once,
 * can detach its listener after nulling the activity's fields.
 */
package com.zenvetia.diibear.module.newsurvey;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.TitleBar;

public class NewSurveyTeacherDetailActivity_ViewBinding implements Unbinder {
    private NewSurveyTeacherDetailActivity target;

    /**
     * Held apart from the target's field, which unbind nulls, so the listener can still be
     * removed.
     */
    private View textSurveySubmitView;

    public NewSurveyTeacherDetailActivity_ViewBinding(NewSurveyTeacherDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewSurveyTeacherDetailActivity_ViewBinding(final NewSurveyTeacherDetailActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.textSurveyTitle = Utils.findRequiredViewAsType(source, R.id.text_survey_title, "field 'textSurveyTitle'", CustomerTextView.class);
        target.textSurveyDescription = Utils.findRequiredViewAsType(source, R.id.text_survey_description, "field 'textSurveyDescription'", CustomerTextView.class);
        target.llSurveyDetail = Utils.findRequiredViewAsType(source, R.id.ll_survey_detail, "field 'llSurveyDetail'", LinearLayout.class);
        target.checkAnonymity = Utils.findRequiredViewAsType(source, R.id.check_anonymity, "field 'checkAnonymity'", CheckBox.class);
        View view;
        // Looked up as a plain View first so the same reference serves both the cast field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.text_survey_submit, "field 'textSurveySubmit' and method 'click'");
        target.textSurveySubmit = Utils.castView(view, R.id.text_survey_submit, "field 'textSurveySubmit'", CustomerTextView.class);
        textSurveySubmitView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // next main-thread pass, so a quick double tap reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.rlSurveySubmit = Utils.findRequiredViewAsType(source, R.id.rl_survey_submit, "field 'rlSurveySubmit'", RelativeLayout.class);
        // The field rlSurveyDetail is filled from the view with id activity_survey_detail, whose
        // name does not match the field.
        target.rlSurveyDetail = Utils.findRequiredViewAsType(source, R.id.activity_survey_detail, "field 'rlSurveyDetail'", RelativeLayout.class);
        target.scrollQuestion = Utils.findRequiredViewAsType(source, R.id.scroll_question, "field 'scrollQuestion'", ScrollView.class);
    }

    @Override
    public void unbind() {
        NewSurveyTeacherDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.textSurveyTitle = null;
        target.textSurveyDescription = null;
        target.llSurveyDetail = null;
        target.checkAnonymity = null;
        target.textSurveySubmit = null;
        target.rlSurveySubmit = null;
        target.rlSurveyDetail = null;
        target.scrollQuestion = null;

        // Removing the listener drops the reference to the activity that the listener holds
        // through target.
        textSurveySubmitView.setOnClickListener(null);
        textSurveySubmitView = null;
    }
}
