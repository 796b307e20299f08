/*
 * Connects an AssessmentParentActivity layout to the activity. It fills view fields (list, title
 * bar, text input, speech image, record hint, voice level view and five star rows), routes clicks
 * from three views to the activity's onClick, and routes touch events from the speech image to its
 * touch method. Every view that gets a listener is also held in a private field, so unbind can
 * detach the listener after the activity fields are cleared. unbind works once; a second call
 * throws.
 */
package com.zenvetia.diibear.module.newassessment.newassessment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerButton;
import com.zenvetia.diibear.view.TitleBar;
import com.zenvetia.diibear.view.VoiceLevelView;

public class AssessmentParentActivity_ViewBinding implements Unbinder {
    private AssessmentParentActivity target;

    private View view7f0900da;
    private View view7f0903cb;
    private View view7f090788;
    private View view7f09005f;

    public AssessmentParentActivity_ViewBinding(AssessmentParentActivity activity) {
        // The decor view is the lookup root, so the layout must be set before this constructor
        // runs.
        this(activity, activity.getWindow().getDecorView());
    }

    public AssessmentParentActivity_ViewBinding(final AssessmentParentActivity target, View source) {
        this.target = target;
        View view;
        // Lookup and cast are split into findRequiredView and castView so the same raw View can
        // also receive the click listener.
        view = Utils.findRequiredView(source, R.id.btn_save_change, "field 'btn_save_change' and method 'onClick'");
        target.btn_save_change = Utils.castView(
                view,
                R.id.btn_save_change, "field 'btn_save_change'",
                CustomerButton.class);
        this.view7f0900da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rv_assessment = Utils.findRequiredViewAsType(source, R.id.rv_assessment, "field 'rv_assessment'", RecyclerView.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.edt_speak = Utils.findRequiredViewAsType(source, R.id.edt_speak, "field 'edt_speak'", EditText.class);
        // iv_speech is bound with a touch listener rather than a click listener, so it gets every
        // raw MotionEvent (down, move, up) with no debouncing.
        view = Utils.findRequiredView(source, R.id.iv_speech, "field 'iv_speech' and method 'touch'");
        target.iv_speech = Utils.castView(
                view,
                R.id.iv_speech, "field 'iv_speech'",
                ImageView.class);
        this.view7f0903cb = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View v, MotionEvent event) {
                // The boolean from target.touch is passed straight back. Returning true consumes
                // the event; returning false on the down event stops the rest of that gesture from
                // reaching this listener.
                return target.touch(v, event);
            }
        });
        target.layout_edit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layout_edit'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_record_hint, "field 'rlRecordHint' and method 'onClick'");
        target.rlRecordHint = Utils.castView(
                view,
                R.id.rl_record_hint, "field 'rlRecordHint'",
                RelativeLayout.class);
        this.view7f090788 = view;
        // The debouncing listener drops a repeat click that arrives before its posted re-enable
        // has run, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vlvRecord = Utils.findRequiredViewAsType(source, R.id.vlv_record, "field 'vlvRecord'", VoiceLevelView.class);
        // The five star rows and their container are plain field lookups with no listener, so any
        // tap handling on them is left to the activity.
        target.star01 = Utils.findRequiredViewAsType(source, R.id.star_01, "field 'star01'", LinearLayout.class);
        target.star02 = Utils.findRequiredViewAsType(source, R.id.star_02, "field 'star02'", LinearLayout.class);
        target.star03 = Utils.findRequiredViewAsType(source, R.id.star_03, "field 'star03'", LinearLayout.class);
        target.star04 = Utils.findRequiredViewAsType(source, R.id.star_04, "field 'star04'", LinearLayout.class);
        target.star05 = Utils.findRequiredViewAsType(source, R.id.star_05, "field 'star05'", LinearLayout.class);
        target.starRl = Utils.findRequiredViewAsType(source, R.id.star_rl, "field 'starRl'", RelativeLayout.class);
        // This view is bound only for its click and gets no activity field.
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
        AssessmentParentActivity target = this.target;
        if (target != null) {
            // Clearing the reference first is what makes a repeated unbind fall through to the
            // IllegalStateException.
            this.target = null;
            target.btn_save_change = null;
            target.rv_assessment = null;
            target.title_bar = null;
            target.edt_speak = null;
            target.iv_speech = null;
            target.layout_edit = null;
            target.rlRecordHint = null;
            target.vlvRecord = null;
            target.star01 = null;
            target.star02 = null;
            target.star03 = null;
            target.star04 = null;
            target.star05 = null;
            target.starRl = null;
            this.view7f0900da.setOnClickListener(null);
            this.view7f0900da = null;
            // The speech image is detached with setOnTouchListener(null), matching how it was
            // bound; clearing a click listener here would leave its touch listener attached.
            this.view7f0903cb.setOnTouchListener(null);
            this.view7f0903cb = null;
            this.view7f090788.setOnClickListener(null);
            this.view7f090788 = null;
            this.view7f09005f.setOnClickListener(null);
            this.view7f09005f = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
