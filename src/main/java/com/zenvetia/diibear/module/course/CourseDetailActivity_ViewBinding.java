/*
 * Connects CourseDetailActivity's annotated view fields and its back handler to the views of its
 * layout. The constructor finds each view by id under the given root, checks its type and stores
 * it in the matching activity field. It then sets a listener on b_back that forwards clicks to the
 * activity's onClick. unbind undoes all of this and can succeed only once.
 */
package com.zenvetia.diibear.module.course;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.view.CustomerTextView;

import me.grantland.widget.AutofitTextView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
    private CourseDetailActivity target;

    private View view2131296369;

    public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
        // With no explicit root, the lookups search the activity window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from the layout, and the quoted field text goes
        // into the message. A layout change that drops a view therefore fails here instead of
        // later.
        target.tv_course_class = Utils.findRequiredViewAsType(source, R.id.tv_course_class, "field 'tv_course_class'", CustomerTextView.class);
        target.tv_course_room = Utils.findRequiredViewAsType(source, R.id.tv_course_room, "field 'tv_course_room'", CustomerTextView.class);
        target.tv_spare_time = Utils.findRequiredViewAsType(source, R.id.tv_spare_time, "field 'tv_spare_time'", CustomerTextView.class);
        target.tv_class_time = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tv_class_time'", CustomerTextView.class);
        target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", AutofitTextView.class);
        target.tService = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'tService'", CustomerTextView.class);
        view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
        // Kept so that unbind can detach the listener from this same view.
        view2131296369 = view;
        // DebouncingOnClickListener filters quick repeated clicks before doClick forwards them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CourseDetailActivity target = this.target;
        // A second call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_course_class = null;
        target.tv_course_room = null;
        target.tv_spare_time = null;
        target.tv_class_time = null;
        target.tv_course_title = null;
        target.tService = null;

        view2131296369.setOnClickListener(null);
        view2131296369 = null;
    }
}
