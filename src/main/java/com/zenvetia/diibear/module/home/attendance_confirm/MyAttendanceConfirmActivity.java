/*
 * Shows a guardian one child's attendance summary for a chosen month and lets them confirm it with
 * a drawn signature. Setup fixes today's year and month, may jump to a month passed in the intent,
 * then calls getData, which fetches the month, fills the arc, counts and grouped date list, and
 * picks the bottom controls from the returned status. The arrows and the date picker change the
 * shared zero-based year and month fields and fetch again; the right arrow is disabled once
 * today's month is reached. The commit button opens the signature screen, and the returned path is
 * posted with ids from the last loaded response before the month is fetched again.
 */
package com.zenvetia.diibear.module.home.attendance_confirm;

import android.content.Intent;
import android.king.signature.PaintActivity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.king.view.arcseekbar.ArcSeekBar;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.AttenanceRuleListModel;
import com.zenvetia.diibear.model.AttenanceRuleModel;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.home.attendance_confirm.adapter.MyAttenanceRuleAdapter;
import com.zenvetia.diibear.util.DateUtil;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.LogUtils;
import com.zenvetia.diibear.view.CustomerTextView;
import com.zenvetia.diibear.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MyAttendanceConfirmActivity extends BaseActivity {
    /**
     * Built once in initRecycle over attenanceRuleListModels; every later refresh refills that
     * same list instead of creating a new adapter.
     */
    private MyAttenanceRuleAdapter ruleAdapter;
    private int page = 1;
    private int page_size = 10;
    private int num_of_pending_review = 0;
    private int num_of_reviewed_by_myself = 0;

    /**
     * Month currently shown and queried; month is zero-based (0 to 11) like Calendar.MONTH, and
     * every navigation path wraps it back into that range.
     */
    private int year, month;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.img_select_left)
    ImageView imgSelectLeft;
    @BindView(R.id.img_select_right)
    ImageView imgSelectRight;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.rv_month)
    RecyclerView rvMonth;
    @BindView(R.id.tv_select_date)
    CustomerTextView tvSelectDate;
    private View emptyView;
    @BindView(R.id.arcSeekBar)
    ArcSeekBar arcSeekBar;
    /**
     * Today's year and zero-based month, set once at setup; they are the upper limit for
     * navigation and are not changed afterwards.
     */
    private int currentY, currentM;
    @BindView(R.id.num_and_num)
    TextView numAndNum;
    @BindView(R.id.num_01)
    TextView num01;
    @BindView(R.id.num_02)
    TextView num02;
    @BindView(R.id.num_03)
    TextView num03;
    @BindView(R.id.num_04)
    TextView num04;
    @BindView(R.id.num_05)
    TextView num05;
    @BindView(R.id.num_06)
    TextView num06;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.rl_3)
    RelativeLayout rl3;
    @BindView(R.id.tv_who)
    TextView tvWho;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    Unbinder unbinder;

    private int searthMonth;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_rule;
    }

    /**
     * Order matters here: setCurrentSelectDate runs before the intent override so currentY and
     * currentM keep today's values, and initRecycle runs before getData so the adapter exists when
     * the response arrives.
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();

        //初始化界面
        titleBar.setTitle(R.string.attendance_rule);
        titleBar.setLeftAction(R.drawable.ic_action_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final Calendar c = Calendar.getInstance();
        //默认当前时间的数据
        setCurrentSelectDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
        // The title starts on today's month and is overwritten below if the intent names another
        // month.
        resetMainTitleDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH));

        // Inflated once with no parent and reused whenever a response yields no date groups.
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_resource, null, false);
        ImageView iv = emptyView.findViewById(R.id.iv_empty);
        iv.setImageResource(R.drawable.ic_food_smile);
        TextView tv = emptyView.findViewById(R.id.name);
        tv.setVisibility(View.VISIBLE);
        tv.setText(getResources().getString(R.string.attendance_no_data));
        tv.setTextColor(getResources().getColor(R.color.black));

        monthEn = getResources().getStringArray(R.array.calendar_month);

        //初始化数据
        initRecycle();

        //下个月不可点
        imgSelectRight.setEnabled(false);

        // With isConfirm, the "month" extra is read as one-based (the default 6 becomes 5, June),
        // and the year is the first four characters of the "date" extra, so that extra must be
        // present and at least four characters long.
        boolean isConfirm = getIntent().getBooleanExtra("isConfirm", false);
        if (isConfirm) {
            month = getIntent().getIntExtra("month", 6) - 1;
            String date = getIntent().getStringExtra("date");
            String yearText = date.substring(0, 4);
            year = Integer.valueOf(yearText);
            resetMainTitleDate(year, month);

            // Year and month are joined as text before comparing, e.g. 2024 and 5 give 20245; a
            // match means today's month is shown and no later month can be opened.
            if (Integer.parseInt("" + year + month) == Integer.parseInt("" + currentY + currentM)) {
                imgSelectRight.setImageResource(R.drawable.attendance_right_unablle);
                imgSelectRight.setEnabled(false);
            } else {
                imgSelectRight.setImageResource(R.drawable.attendance_right_able);
                imgSelectRight.setEnabled(true);
            }
        }

        // Passing true also calls getCount before the month request is sent.
        getData(true);
    }

    private String[] monthEn = new String[0];

    /**
     * Shows the one-based month without padding, e.g. 2024 and 0 give "2024-1"; the picker path
     * writes "yyyy-MM" instead, giving "2024-01".
     */
    public void resetMainTitleDate(int year, int month) {
        tvSelectDate.setText(year + "-" + (month + 1));
    }

    /**
     * Sets both the selected month and today's month, so calling it later would also move the
     * navigation limit.
     */
    private void setCurrentSelectDate(int year, int month) {
        this.year = year;
        this.month = month;
        currentY = year;
        currentM = month;
    }

    @OnClick({R.id.img_select_left, R.id.img_select_right, R.id.tv_commit, R.id.tv_select_date})
    void click(View v) {
        switch (v.getId()) {
            // After stepping back there is always a later month, so the right arrow is re-enabled
            // unconditionally.
            case R.id.img_select_left://点的上个月，不可以点到未来去
                // Wraps from January to December of the previous year, e.g. 2024 and 0 become 2023
                // and 11.
                month = month - 1;
                if (month < 0) {
                    year -= 1;
                    month = 11;
                }
                resetMainTitleDate(year, month);

                imgSelectRight.setImageResource(R.drawable.attendance_right_able);
                imgSelectRight.setEnabled(true);

                getData(true);
                break;
            case R.id.img_select_right:
                // Wraps from December to January of the next year, e.g. 2023 and 11 become 2024
                // and 0; since the arrow is only enabled while behind today's month, this cannot
                // pass currentY and currentM.
                month = month + 1;
                if (month > 11) {
                    year += 1;
                    month = 0;
                }
                resetMainTitleDate(year, month);

                // Reaching today's month disables the arrow again; otherwise it stays enabled for
                // further steps.
                if (Integer.parseInt("" + year + month) == Integer.parseInt("" + currentY + currentM)) {
                    imgSelectRight.setImageResource(R.drawable.attendance_right_unablle);
                    imgSelectRight.setEnabled(false);
                }
                getData(true);
                break;
            case R.id.tv_commit:
                openBlank();
                break;
            case R.id.tv_select_date:
                showTimePicker();
                break;
        }
    }

    /**
     * The picker shows only year and month fields, limits choices to the range from
     * DateUtil.getRangDate, and always opens on today rather than on the selected month.
     */
    private void showTimePicker() {
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The "yyyy-MM" format makes characters 0 to 4 the year and 5 to 7 the two-digit
                // month, e.g. "2024-03" gives 2024 and 2.
                String dateStr = new SimpleDateFormat("yyyy-MM").format(date);
                // pickedYear holds the year and pickedMonth holds the zero-based month.
                int pickedYear = Integer.valueOf(dateStr.substring(0, 4));
                int pickedMonth = Integer.valueOf(dateStr.substring(5, 7)) - 1;
                // Picking today's month loads it and disables the right arrow, because nothing
                // later may be viewed.
                if (Integer.parseInt("" + pickedYear + pickedMonth) == Integer.parseInt("" + currentY + currentM)) {
                    imgSelectRight.setImageResource(R.drawable.attendance_right_unablle);
                    imgSelectRight.setEnabled(false);

                    tvSelectDate.setText(dateStr);
                    year = Integer.valueOf(dateStr.substring(0, 4));
                    month = Integer.valueOf(dateStr.substring(5, 7)) - 1;

                    getData(true);
                } else if (pickedYear * 12 + pickedMonth > currentY * 12 + currentM) {
                    imgSelectRight.setImageResource(R.drawable.attendance_right_unablle);
                    imgSelectRight.setEnabled(false);
                } else {
                    imgSelectRight.setImageResource(R.drawable.attendance_right_able);
                    imgSelectRight.setEnabled(true);

                    tvSelectDate.setText(dateStr);
                    year = Integer.valueOf(dateStr.substring(0, 4));
                    month = Integer.valueOf(dateStr.substring(5, 7)) - 1;
                    getData(true);
                }
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelColor(getResources().getColor(R.color.main_green_color))
                .setSubmitColor(getResources().getColor(R.color.main_green_color))
                .setRangDate((Calendar) DateUtil.getRangDate().get("start"), (Calendar) DateUtil.getRangDate().get("end"))
                .build();

        // Opens the wheel on today's date regardless of the month currently shown.
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * Last response from getData; sendRequest reads the verify and student ids from it, so a
     * signature always applies to the most recently loaded month.
     */
    private AttenanceRuleModel approveListParentModel;
    /**
     * Backing list for the adapter, cleared and refilled on each successful response with status
     * 1.
     */
    private ArrayList<AttenanceRuleListModel> attenanceRuleListModels = new ArrayList<>();

    /**
     * Nested scrolling on the list is turned off; the adapter receives the shared list, so later
     * changes to it only need a notify.
     */
    private void initRecycle() {
        ruleAdapter = new MyAttenanceRuleAdapter(R.layout.item_myattenance_rule, attenanceRuleListModels, act);

        final LinearLayoutManager managerRv = new LinearLayoutManager(act);
        rvData.setLayoutManager(managerRv);
        rvData.setNestedScrollingEnabled(false);
        rvData.setAdapter(ruleAdapter);
    }

    /**
     * The loading dialog shown here is dismissed in onCompleted of the response callback.
     */
    private void getData(boolean isReloadCount) {
        showLoadDialog();
        if (isReloadCount) {
            getCount();
        }

        String URL = ApiContainer.API_HOST + "/api/attendance/guardian/month/";

        StringBuffer sb = new StringBuffer();
        String firstDay = "01";
        // The query date is the first of the selected month with a zero-padded month, e.g. year
        // 2024 and month 2 give "2024-03-01".
        String monthText = String.valueOf(month + 1);

        if (monthText.length() == 1) {
            monthText = "0" + monthText;
        } else {
            monthText = String.valueOf(month + 1);
        }

        String searchTime = sb.append(year).append("-").append(monthText)
                .append("-").append(firstDay).toString();

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("date", searchTime);
        // The student parameter is only sent when a current child is set; otherwise the request
        // carries just the date.
        if (GlobalParams.currentChild != null) {
            params.put("student", String.valueOf(GlobalParams.currentChild.getId()));
        }

        ArrayMap<String, String> header = new ArrayMap<>();
        // If building the cookie fails, the stack trace is printed and the request is still sent
        // without a Cookie header.
        try {
            header.put("Cookie", HttpManager.cookieHeader(act, URL));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get(URL, header, params, act, new HttpManager.OnResponse<AttenanceRuleModel>() {

            @Override
            public AttenanceRuleModel analyseResult(String data) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(data).getAsJsonObject();
                if (jsonObject.has("status")) {
                    return JsonUtils.fromJson(data, AttenanceRuleModel.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onFailed(int errorCode, String msgHeader, String msgBody) {
                super.onFailed(errorCode, msgHeader, msgBody);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(AttenanceRuleModel model) {
                approveListParentModel = model;
                if (approveListParentModel != null && approveListParentModel.getStatus() == 1) {
                    // The list is cleared before the data check; when data is present, the arc
                    // gets need_att as its maximum and animates to real_att over 500 ms, the
                    // fraction text shows real_att in larger green type, e.g. "20/22", and the
                    // three counters show the personal, sick and absent counts.
                    attenanceRuleListModels.clear();
                    //展示arcView
                    if (approveListParentModel.getData() != null) {
                        //最大值
                        arcSeekBar.setMax(approveListParentModel.getData().getNeed_att());
                        //设置不能移动
                        arcSeekBar.setEnabledDrag(false);
                        //设置点击不跳转
                        arcSeekBar.setEnabledSingle(false);
                        //显示动画
                        arcSeekBar.showAnimation(approveListParentModel.getData().getReal_att(), 500);

                        //1、real_att + 黑色的/ + need_att
                        numAndNum.setText(Html.fromHtml("<font color='#4bc47c'><big>" + approveListParentModel.getData().getReal_att() + "</big></font>/" + approveListParentModel.getData().getNeed_att()));
                        //2、迟到
                        num01.setText(String.valueOf(approveListParentModel.getData().getPersonal()));
                        //3、早退
                        num02.setText(String.valueOf(approveListParentModel.getData().getSick()));
                        //4、缺课
                        num03.setText(String.valueOf(approveListParentModel.getData().getAbsent()));

                        //分三组列表展示
                        //1、迟到
                        if (!approveListParentModel.getData().getPersonal_dates().isEmpty()) {
                            // Each non-empty date list becomes one group titled from a string
                            // resource, so the list holds zero to three groups in the fixed order
                            // personal, sick, absent.
                            AttenanceRuleListModel groupModel = new AttenanceRuleListModel(getResources().getString(R.string.attendance_later_times), approveListParentModel.getData().getPersonal_dates());
                            attenanceRuleListModels.add(groupModel);
                        }
                        //2、早退
                        if (!approveListParentModel.getData().getSick_dates().isEmpty()) {
                            AttenanceRuleListModel groupModel = new AttenanceRuleListModel(getResources().getString(R.string.attendance_early_times), approveListParentModel.getData().getSick_dates());
                            attenanceRuleListModels.add(groupModel);
                        }
                        //3、缺课
                        if (!approveListParentModel.getData().getAbsent_dates().isEmpty()) {
                            AttenanceRuleListModel groupModel = new AttenanceRuleListModel(getResources().getString(R.string.attendance_not_times), approveListParentModel.getData().getAbsent_dates());
                            attenanceRuleListModels.add(groupModel);
                        }

                        // 是否显示下面按钮
                        if (approveListParentModel.getData().getStatus() == 1) {
                            // Data status 1 shows the hint and the commit button that starts
                            // signing; status 2 shows the confirmed label with the verifier and
                            // verified time joined by a space; status 0 hides the bottom area, and
                            // any other value keeps the visibility left by the previous month.
                            rl3.setVisibility(View.VISIBLE);
                            tvHint.setVisibility(View.VISIBLE);
                            tvCommit.setVisibility(View.VISIBLE);
                            tvConfirm.setVisibility(View.GONE);
                            tvWho.setVisibility(View.GONE);
                        } else if (approveListParentModel.getData().getStatus() == 2) {
                            rl3.setVisibility(View.VISIBLE);
                            tvHint.setVisibility(View.GONE);
                            tvCommit.setVisibility(View.GONE);
                            tvConfirm.setVisibility(View.VISIBLE);
                            tvWho.setVisibility(View.VISIBLE);
                            tvWho.setText(approveListParentModel.getData().getVerify_by() + " " + approveListParentModel.getData().getVerified_time());
                        } else if (approveListParentModel.getData().getStatus() == 0) {
                            rl3.setVisibility(View.GONE);
                        }

                        // The same list instance is handed back to the adapter, and
                        // notifyDataSetChanged redraws it.
                        ruleAdapter.setNewData(attenanceRuleListModels);
                        ruleAdapter.notifyDataSetChanged();

                        // The empty view is attached only when no group was added.
                        if (attenanceRuleListModels != null && attenanceRuleListModels.isEmpty()) {
                            ruleAdapter.setEmptyView(emptyView);
                            ruleAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds the annotated views and the click handler to this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * File path returned by the signature screen; sent as the signature field when non-empty.
     */
    private String signPath = "";

    /**
     * Request code 100 ties the result to onActivityResult; the extras ask for an uncropped PNG.
     */
    public void openBlank() {
        Intent intentPaint = new Intent(this, PaintActivity.class);
        intentPaint.putExtra("crop", false);
        intentPaint.putExtra("format", "PNG");
        startActivityForResult(intentPaint, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 100 with RESULT_OK and a non-empty path leads to an upload; a cancelled or
        // empty result sends nothing and the month stays unconfirmed.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                signPath = data.getStringExtra("path");
                if (!TextUtils.isEmpty(signPath)) {
                    sendRequest();
                }
            }
        }
    }

    //上传签名
    private void sendRequest() {
        // Does nothing until a month has loaded with data, since both ids come from
        // approveListParentModel.
        if (approveListParentModel != null && approveListParentModel.getData() != null) {
            ArrayMap params = new ArrayMap<>();
            params.put("verify_id", "" + approveListParentModel.getData().getVerify_id());
            params.put("student", "" + approveListParentModel.getData().getStudent_id());
            if (!TextUtils.isEmpty(signPath)) {
                params.put("signature", signPath);
            }
            LogUtils.d("xyz params:" + params.toString());
            HttpManager.postForm("/api/attendance/guardian/verify/", params, this,
                    new HttpManager.OnResponse<Integer>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoadDialog();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            cancelLoadDialog();
                        }

                        @Override
                        public void onErrorMsgBody(String errorMsgBody) {
                            super.onErrorMsgBody(errorMsgBody);
                        }

                        @Override
                        public Integer analyseResult(String data) {
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(data).getAsJsonObject();
                            if (jsonObject.has("status")) {
                                int s = jsonObject.get("status").getAsInt();
                                if (1 == s) {
                                    return jsonObject.get("status").getAsInt();
                                }
                            }
                            return 0;
                        }

                        @Override
                        public void onFailed(int errorCode, String msgHeader, String msgBody) {
                            super.onFailed(errorCode, msgHeader, msgBody);
                        }

                        @Override
                        public void onSuccess(Integer status) {
                            //刷新数据
                            if (status > 0) {
                                // Reloads the same month so the bottom area and counts reflect
                                // what the server now reports after the signature.
                                getData(true);
                            }
                        }
                    });
        }
    }

    private void getCount() {
    }

}
