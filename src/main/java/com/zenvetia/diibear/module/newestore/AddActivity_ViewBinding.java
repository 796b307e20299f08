/*
 * Wires the AddActivity layout to the activity's fields. Seventeen views both fill a field and
 * route clicks to the activity's single onClick, and nine more are plain lookups with no listener.
 * Each listener-bearing view is also stored in a private field, so unbind can remove the listener
 * after the activity fields have been cleared. Binding happens in the two-argument constructor in
 * a fixed order; unbind nulls all twenty-six activity fields, detaches the seventeen listeners and
 * works only once.
 */
package com.zenvetia.diibear.module.newestore;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.TitleBar;

public class AddActivity_ViewBinding implements Unbinder {
    private AddActivity target;

    /**
     * One private reference per view that gets a click listener. Only unbind reads these, to
     * detach the listeners.
     */
    private View view7f090cb4;
    private View view7f090c68;
    private View view7f090ad8;
    private View view7f090c5b;
    private View view7f090c5c;
    private View view7f090cce;
    private View view7f0901a9;
    private View view7f0901a2;
    private View view7f090a6c;
    private View view7f0900ff;
    private View view7f090100;
    private View view7f090101;
    private View view7f090102;
    private View view7f090103;
    private View view7f0900c1;
    private View view7f090679;
    private View view7f090695;

    public AddActivity_ViewBinding(AddActivity activity) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the first required lookup fails.
        this(activity, activity.getWindow().getDecorView());
    }

    public AddActivity_ViewBinding(final AddActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType does lookup and cast in one step for views that need no listener.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        // The description names both the field and the method, so a failure message lists every
        // binding that depends on this id.
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onClick'");
        target.tv_type = Utils.castView(
                view,
                R.id.tv_type, "field 'tv_type'",
                TextView.class);
        // Stored before the listener is attached, so unbind has a handle on every view that
        // received one.
        this.view7f090cb4 = view;
        // DebouncingOnClickListener ignores a further click that arrives before its posted
        // re-enable has run, so two quick taps reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                // All seventeen listeners call the same target.onClick, so the activity has to
                // distinguish them by the View it receives.
                target.onClick(v);
            }
        });
        // The same four steps repeat for each clickable view: look it up, cast it to its widget
        // type, remember it, and attach the forwarding listener.
        view = Utils.findRequiredView(source, R.id.tv_startTime, "field 'tv_startTime' and method 'onClick'");
        target.tv_startTime = Utils.castView(
                view,
                R.id.tv_startTime, "field 'tv_startTime'",
                TextView.class);
        this.view7f090c68 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_endTime, "field 'tv_endTime' and method 'onClick'");
        target.tv_endTime = Utils.castView(
                view,
                R.id.tv_endTime, "field 'tv_endTime'",
                TextView.class);
        this.view7f090ad8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_signEnd, "field 'tv_signEnd' and method 'onClick'");
        target.tv_signEnd = Utils.castView(
                view,
                R.id.tv_signEnd, "field 'tv_signEnd'",
                TextView.class);
        this.view7f090c5b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_signLimit, "field 'tv_signLimit' and method 'onClick'");
        target.tv_signLimit = Utils.castView(
                view,
                R.id.tv_signLimit, "field 'tv_signLimit'",
                TextView.class);
        this.view7f090c5c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_volunLimit, "field 'tv_volunLimit' and method 'onClick'");
        target.tv_volunLimit = Utils.castView(
                view,
                R.id.tv_volunLimit, "field 'tv_volunLimit'",
                TextView.class);
        this.view7f090cce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The EditText fields edt_theme and edt_content also get the shared click listener; their
        // text input is still handled by the widget itself.
        view = Utils.findRequiredView(source, R.id.edt_theme, "field 'edt_theme' and method 'onClick'");
        target.edt_theme = Utils.castView(
                view,
                R.id.edt_theme, "field 'edt_theme'",
                EditText.class);
        this.view7f0901a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.edt_content, "field 'edt_content' and method 'onClick'");
        target.edt_content = Utils.castView(
                view,
                R.id.edt_content, "field 'edt_content'",
                EditText.class);
        this.view7f0901a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rel_class is only a field; the clickable view in that area is tv_class, bound next.
        target.rel_class = Utils.findRequiredViewAsType(source, R.id.rel_class, "field 'rel_class'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_class, "field 'tv_class' and method 'onClick'");
        target.tv_class = Utils.castView(
                view,
                R.id.tv_class, "field 'tv_class'",
                TextView.class);
        this.view7f090a6c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field is named edt_plact while the id is edt_place; the description uses the field
        // name, so a lookup failure here reports 'edt_plact'.
        target.edt_plact = Utils.findRequiredViewAsType(source, R.id.edt_place, "field 'edt_plact'", EditText.class);
        // For each of the five check boxes, CompoundButton toggles its checked state before
        // calling the click listener, so onClick already sees the new state.
        view = Utils.findRequiredView(source, R.id.check_item1, "field 'check_item1' and method 'onClick'");
        target.check_item1 = Utils.castView(
                view,
                R.id.check_item1, "field 'check_item1'",
                CheckBox.class);
        this.view7f0900ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_item2, "field 'check_item2' and method 'onClick'");
        target.check_item2 = Utils.castView(
                view,
                R.id.check_item2, "field 'check_item2'",
                CheckBox.class);
        this.view7f090100 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_item3, "field 'check_item3' and method 'onClick'");
        target.check_item3 = Utils.castView(
                view,
                R.id.check_item3, "field 'check_item3'",
                CheckBox.class);
        this.view7f090101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_item4, "field 'check_item4' and method 'onClick'");
        target.check_item4 = Utils.castView(
                view,
                R.id.check_item4, "field 'check_item4'",
                CheckBox.class);
        this.view7f090102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_item5, "field 'check_item5' and method 'onClick'");
        target.check_item5 = Utils.castView(
                view,
                R.id.check_item5, "field 'check_item5'",
                CheckBox.class);
        this.view7f090103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btn_input is bound the same way and shares the same onClick.
        view = Utils.findRequiredView(source, R.id.btn_input, "field 'btn_input' and method 'onClick'");
        target.btn_input = Utils.castView(
                view,
                R.id.btn_input, "field 'btn_input'",
                Button.class);
        this.view7f0900c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rel_totalLimit, edt_totalNum, rel_totalVolun and edt_totalVolun are plain lookups with
        // no listeners.
        target.rel_totalLimit = Utils.findRequiredViewAsType(source, R.id.rel_totalLimit, "field 'rel_totalLimit'", RelativeLayout.class);
        target.edt_totalNum = Utils.findRequiredViewAsType(source, R.id.edt_totalNum, "field 'edt_totalNum'", EditText.class);
        target.rel_totalVolun = Utils.findRequiredViewAsType(source, R.id.rel_totalVolun, "field 'rel_totalVolun'", RelativeLayout.class);
        target.edt_totalVolun = Utils.findRequiredViewAsType(source, R.id.edt_totalVolun, "field 'edt_totalVolun'", EditText.class);
        // Here the whole row rel_classLimit takes the click, while tv_classLimit is bound after it
        // as a plain field; rel_volunLimit and tv_volunClass follow the same split.
        view = Utils.findRequiredView(source, R.id.rel_classLimit, "field 'rel_classLimit' and method 'onClick'");
        target.rel_classLimit = Utils.castView(
                view,
                R.id.rel_classLimit, "field 'rel_classLimit'",
                RelativeLayout.class);
        this.view7f090679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_classLimit = Utils.findRequiredViewAsType(source, R.id.tv_classLimit, "field 'tv_classLimit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rel_volunLimit, "field 'rel_volunLimit' and method 'onClick'");
        target.rel_volunLimit = Utils.castView(
                view,
                R.id.rel_volunLimit, "field 'rel_volunLimit'",
                RelativeLayout.class);
        this.view7f090695 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Lookups run in order and a missing id throws at once, so a failure partway through
        // leaves the fields bound so far assigned and the later ones untouched.
        target.tv_volunClass = Utils.findRequiredViewAsType(source, R.id.tv_volunClass, "field 'tv_volunClass'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AddActivity target = this.target;
        // A null target means unbind already ran, and the call ends in the IllegalStateException
        // below.
        if (target != null) {
            this.target = null;
            // Every activity field is set to null, so code on the activity that reads these fields
            // after unbind will hit a NullPointerException.
            target.titleBar = null;
            target.tv_type = null;
            target.tv_startTime = null;
            target.tv_endTime = null;
            target.tv_signEnd = null;
            target.tv_signLimit = null;
            target.tv_volunLimit = null;
            target.edt_theme = null;
            target.edt_content = null;
            target.rel_class = null;
            target.tv_class = null;
            target.edt_plact = null;
            target.check_item1 = null;
            target.check_item2 = null;
            target.check_item3 = null;
            target.check_item4 = null;
            target.check_item5 = null;
            target.btn_input = null;
            target.rel_totalLimit = null;
            target.edt_totalNum = null;
            target.rel_totalVolun = null;
            target.edt_totalVolun = null;
            target.rel_classLimit = null;
            target.tv_classLimit = null;
            target.rel_volunLimit = null;
            target.tv_volunClass = null;
            // The listeners are removed through the private references because the activity fields
            // were nulled above. Each listener captures target, so leaving one attached would keep
            // the activity reachable from its view.
            this.view7f090cb4.setOnClickListener(null);
            this.view7f090cb4 = null;
            this.view7f090c68.setOnClickListener(null);
            this.view7f090c68 = null;
            this.view7f090ad8.setOnClickListener(null);
            this.view7f090ad8 = null;
            this.view7f090c5b.setOnClickListener(null);
            this.view7f090c5b = null;
            this.view7f090c5c.setOnClickListener(null);
            this.view7f090c5c = null;
            this.view7f090cce.setOnClickListener(null);
            this.view7f090cce = null;
            this.view7f0901a9.setOnClickListener(null);
            this.view7f0901a9 = null;
            this.view7f0901a2.setOnClickListener(null);
            this.view7f0901a2 = null;
            this.view7f090a6c.setOnClickListener(null);
            this.view7f090a6c = null;
            this.view7f0900ff.setOnClickListener(null);
            this.view7f0900ff = null;
            this.view7f090100.setOnClickListener(null);
            this.view7f090100 = null;
            this.view7f090101.setOnClickListener(null);
            this.view7f090101 = null;
            this.view7f090102.setOnClickListener(null);
            this.view7f090102 = null;
            this.view7f090103.setOnClickListener(null);
            this.view7f090103 = null;
            this.view7f0900c1.setOnClickListener(null);
            this.view7f0900c1 = null;
            this.view7f090679.setOnClickListener(null);
            this.view7f090679 = null;
            this.view7f090695.setOnClickListener(null);
            this.view7f090695 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
