/*
 * Connects the seven view fields of a SurveyTeacherHolder to the views in its inflated row, and
 * clears them on unbind. The constructor looks up each id under source and casts the view to the
 * field's type. A missing view or a wrong type throws, and the quoted field name appears in the
 * message. unbind works once, because it nulls target first and a second call throws.
 */
package com.zenvetia.diibear.module.newsurvey.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CircleImageView;
import com.zenvetia.diibear.view.CustomerTextView;

public class NewSurveyTeacherAdapter$SurveyTeacherHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled; it becomes null after unbind, which marks the binding as
     * cleared.
     */
    private NewSurveyTeacherAdapter.SurveyTeacherHolder target;

    public NewSurveyTeacherAdapter$SurveyTeacherHolder_ViewBinding(NewSurveyTeacherAdapter.SurveyTeacherHolder target, View source) {
        this.target = target;

        // The quoted field text is used only to name the field in the error raised when the view
        // is missing or has the wrong type.
        target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
        target.img_split_line = Utils.findRequiredViewAsType(source, R.id.img_split_line, "field 'img_split_line'", ImageView.class);
        target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", CustomerTextView.class);
        target.text_survey_date = Utils.findRequiredViewAsType(source, R.id.text_survey_date, "field 'text_survey_date'", CustomerTextView.class);
        target.text_survey_status = Utils.findRequiredViewAsType(source, R.id.text_survey_status, "field 'text_survey_status'", CustomerTextView.class);
        target.text_survey_title = Utils.findRequiredViewAsType(source, R.id.text_survey_title, "field 'text_survey_title'", CustomerTextView.class);
        target.text_survey_description = Utils.findRequiredViewAsType(source, R.id.text_survey_description, "field 'text_survey_description'", CustomerTextView.class);
    }

    @Override
    public void unbind() {
        NewSurveyTeacherAdapter.SurveyTeacherHolder target = this.target;
        // Guards against a second unbind, which would otherwise act on a holder already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row's views.
        target.img_avatar = null;
        target.img_split_line = null;
        target.text_name = null;
        target.text_survey_date = null;
        target.text_survey_status = null;
        target.text_survey_title = null;
        target.text_survey_description = null;
    }
}
