/*
 * Shows one editable count row per class name and writes the counts back to AddActivity when the
 * user leaves. The "names" extra sets the rows. The "mark" extra picks which static list of
 * AddActivity fills the rows and receives the results: nums for "1", nums2 otherwise. The title
 * bar's left action reads each row in order, stores blanks as "0", calls changeNum or changeNum2
 * and finishes.
 */
package com.zenvetia.diibear.module.newestore;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入班级人数
 */

public class ClassNumActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    private List<View> ll = new ArrayList<>();

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initView();
    }

    private void initView() {
        titleBar.setTitle("班级人数");
        List<String> names = getIntent().getStringArrayListExtra("names");

        // Needs both the "names" and "mark" extras. The chosen nums list must have at least
        // names.size() entries, because row i is paired with entry i.
        for (int i = 0; i < names.size(); i++) {
            // Inflated with llContent as parent but not attached, so it gets llContent's layout
            // params and addView attaches it once.
            View parent = LayoutInflater.from(act).inflate(R.layout.activity_classnum_son,llContent,false);
            TextView tv_name1 = parent.findViewById(R.id.tv_name1);
            EditText edt_num1 = parent.findViewById(R.id.edt_num1);
            if (getIntent().getStringExtra("mark").equals("1")){
                edt_num1.setText(AddActivity.nums.get(i));
            }else {
                edt_num1.setText(AddActivity.nums2.get(i));
            }
            tv_name1.setText(names.get(i).trim());
            llContent.addView(parent);
        }
        titleBar.setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getIntent().getStringExtra("mark").equals("1")){
                    AddActivity.nums.clear();
                    // Rows are read in child order, which matches the names order, so the rebuilt
                    // list keeps the same indexes.
                    for (int i = 0; i < llContent.getChildCount(); i++) {
                        EditText edt_num1 = llContent.getChildAt(i)
                                .findViewById(R.id.edt_num1);
                        String num1 = edt_num1.getText().toString().trim();

                        // Values are trimmed; for example, " 12 " is saved as "12", and "" or "
                        // " is saved as "0".
                        AddActivity.nums.add(TextUtils.isEmpty(num1) ? "0" : edt_num1.getText().toString().trim());
                    }
                    // The list is fully rebuilt before AddActivity is told to refresh, so it reads
                    // the complete set.
                    AddActivity.instance.changeNum();
                }else {
                    AddActivity.nums2.clear();
                    for (int i = 0; i < llContent.getChildCount(); i++) {
                        EditText edt_num1 = llContent.getChildAt(i)
                                .findViewById(R.id.edt_num1);
                        String num1 = edt_num1.getText().toString().trim();
                        AddActivity.nums2.add(TextUtils.isEmpty(num1) ? "0" : edt_num1.getText().toString().trim());
                    }
                    AddActivity.instance.changeNum2();
                }
                finish();
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_classnum;
    }

}
