/*
 * Shows the details of one enrolled class for the current child: class name, room, remaining
 * lesson count, a title line and the class time. The student_klass_id extra is read at bind time
 * and sent as a query parameter to a lesson-detail endpoint whose path holds
 * GlobalParams.currentChild's id. analyseResult turns the JSON reply into a CourseDetailRsp, and
 * onSuccess copies its fields into the bound views. The back button finishes the activity.
 */
package com.zenvetia.diibear.module.course;

import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.CourseDetailRsp;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.view.CustomerTextView;

import me.grantland.widget.AutofitTextView;

public class CourseDetailActivity extends BaseActivity {

    @BindView(R.id.tv_course_class)
    CustomerTextView tv_course_class;
    @BindView(R.id.tv_course_room)
    CustomerTextView tv_course_room;
    @BindView(R.id.tv_spare_time)
    CustomerTextView tv_spare_time;
    @BindView(R.id.tv_class_time)
    CustomerTextView tv_class_time;
    @BindView(R.id.tv_course_title)
    AutofitTextView tv_course_title;
    @BindView(R.id.t_service)
    CustomerTextView tService;

    /**
     * Stays 0 when the launching intent has no such extra, and is then sent as "0".
     */
    private int student_klass_id = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // Must be set before getData runs, because getData reads this field to build the request.
        student_klass_id = getIntent().getIntExtra("student_klass_id", 0);
        tService.setText(getResources().getString(R.string.txt_course_detail_title));
        getData();
    }

    private void getData() {
        // %1$d takes the child id, so a child id of 42 gives /api/student/42/new_lesson_detail/.
        String url = String.format("/api/student/%1$d/new_lesson_detail/", GlobalParams.currentChild.getId());
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("student_klass_id", String.valueOf(student_klass_id));

        HttpManager.get(url, params, this, new HttpManager.OnResponse<CourseDetailRsp>() {

            @Override
            public CourseDetailRsp analyseResult(String data) {
                JsonObject responseObject = new JsonParser().parse(data).getAsJsonObject();
                // A top-level status of 0 counts as a failed reply and returns null, which
                // onSuccess ignores. A reply with no status field, or with any other status, is
                // mapped to CourseDetailRsp.
                if (responseObject.has("status") && responseObject.get("status").getAsInt() == 0) {
                    return null;
                }
                return JsonUtils.fromJson(data, CourseDetailRsp.class);
            }

            @Override
            public void onSuccess(CourseDetailRsp data) {
                if (data != null) {
                    tv_course_class.setText(data.getKlassname());
                    tv_course_room.setText(data.getRoom());
                    tv_spare_time.setText(String.valueOf(data.getLeft_lessons()));
                    StringBuffer buffer = new StringBuffer();
                    // When the locale's country is CN, the type text is replaced by a localized
                    // string. Spaces are removed and case is ignored first, so title "Piano" with
                    // type "By Lesson" becomes "Piano (" + txt_course_bylesson + ")". A type
                    // matching neither value leaves empty parentheses, "Piano ()".
                    if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
                        buffer.append(data.getTitle());
                        buffer.append(" ");
                        buffer.append("(");
                        if (data.getType().replace(" ", "").equalsIgnoreCase("ByLesson")) {
                            buffer.append(getString(R.string.txt_course_bylesson));
                        } else if (data.getType().replace(" ", "").equalsIgnoreCase("Byperiod")) {
                            buffer.append(getString(R.string.txt_course_byperiod));
                        }
                        buffer.append(")");
                    } else {
                        buffer.append(data.getTitle());
                        buffer.append(" ");
                        buffer.append("(");
                        buffer.append(data.getType());
                        buffer.append(")");
                    }
                    tv_course_title.setText(buffer.toString());
                    // An empty or null class time leaves tv_class_time with whatever text it
                    // already has.
                    if (!TextUtils.isEmpty(data.getClass_time())) {
                        tv_class_time.setText(data.getClass_time());
                    }
                }
            }
        });
    }

    /**
     * The matching view binding class wires this method to b_back.
     */
    @OnClick({
            R.id.b_back
    })
    void onClick(View view) {
        if (view.getId() == R.id.b_back) {
            finish();
        }
    }

}
