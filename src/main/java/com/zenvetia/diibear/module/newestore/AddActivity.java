/*
 * Runs a form screen for creating an activity: title, description, registration start and stop
 * times, a deadline, a place, an activity type (values 1, 2 or 3), two groups of checkboxes, and
 * separate limits for joiners and volunteers (none, total, or per class). On bind, getClassList
 * loads the class list and, only if that succeeds, getDraftData loads a saved draft that
 * setDefaultView copies into the fields. Every text change, checkbox tap, picker choice and popup
 * choice goes back through openInput, which enables the submit button only once the required
 * inputs are present. createActivity builds one JSON body from the fields and posts it to a create
 * endpoint (the button) or a draft-save endpoint (the back-button dialog). The public static
 * classList, nums, nums2 and instance carry state that other code can reach, and changeClass,
 * changeNum and changeNum2 are public methods that rebuild the views from that state.
 */
package com.zenvetia.diibear.module.newestore;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerUpBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerUpView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.ClassModel;
import com.zenvetia.diibear.model.model.ActivityDraftBean;
import com.zenvetia.diibear.model.parentinvite.InviteClass;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.newestore.event.CreateActivityEvent;
import com.zenvetia.diibear.util.DateUtil;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.view.Dialog.ActivitySaveDialog;
import com.zenvetia.diibear.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.btn_input)
    Button btn_input;
    @BindView(R.id.edt_theme)
    EditText edt_theme;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.tv_signEnd)
    TextView tv_signEnd;
    @BindView(R.id.check_item1)
    CheckBox check_item1;
    @BindView(R.id.check_item2)
    CheckBox check_item2;
    @BindView(R.id.check_item3)
    CheckBox check_item3;
    @BindView(R.id.check_item4)
    CheckBox check_item4;
    @BindView(R.id.check_item5)
    CheckBox check_item5;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.edt_place)
    EditText edt_plact;
    @BindView(R.id.tv_signLimit)
    TextView tv_signLimit;
    @BindView(R.id.rel_totalLimit)
    RelativeLayout rel_totalLimit;
    @BindView(R.id.edt_totalNum)
    EditText edt_totalNum;
    @BindView(R.id.rel_class)
    RelativeLayout rel_class;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.rel_classLimit)
    RelativeLayout rel_classLimit;
    @BindView(R.id.tv_classLimit)
    TextView tv_classLimit;
    @BindView(R.id.tv_volunLimit)
    TextView tv_volunLimit;
    @BindView(R.id.rel_totalVolun)
    RelativeLayout rel_totalVolun;
    @BindView(R.id.edt_totalVolun)
    EditText edt_totalVolun;
    @BindView(R.id.rel_volunLimit)
    RelativeLayout rel_volunLimit;
    @BindView(R.id.tv_volunClass)
    TextView tv_volunClass;
    /**
     * Filled from the two main edit texts by getData just before sending, and from the draft by
     * setDefaultView.
     */
    private String title = "", desc = "";
    //1-园级，2-班级，3-公共
    private String activity_type = "1";
    /**
     * Both start empty and are not written anywhere in this class; the lists sent to the server
     * are joinTypesList and openTypesList instead.
     */
    private String open_types = "", joiner_types = "";
    private List<ClassModel> joinner_klass = new ArrayList<>();
    private List<ClassModel> volunteer_klass = new ArrayList<>();
    private List<String> openList = new ArrayList<>();
    /**
     * Class ids sent as klass_ids. They are cleared for every activity-type choice, refilled with
     * all classList ids for the class type, rebuilt by changeClass, and appended to by
     * setDefaultView.
     */
    private List<Integer> klassLists = new ArrayList<>();
    /**
     * Both lists are cleared and rebuilt from the checkboxes on every createActivity call, so
     * their contents only reflect the boxes ticked at send time.
     */
    private List<Integer> joinTypesList = new ArrayList<>();
    private List<Integer> openTypesList = new ArrayList<>();
    //报名总人数
    private int joinner_max_num = -1, volunteer_max_num = -1, joinner_type = 0, volunteer_type = 0;
    /**
     * Per-class limits kept as decimal strings, read by the same index as classList: nums for
     * joiners, nums2 for volunteers. createActivity, changeNum and changeNum2 run Integer.parseInt
     * on them, so each entry must be an integer string and the list must be at least as long as
     * classList.
     */
    public static List<String> nums = new ArrayList<>(), nums2 = new ArrayList<>();
    /**
     * Several values are shared (TYPE_START_TIME and TYPE_ACT_TYPE are both 2, TYPE_END_TIME and
     * TYPE_SIGN_LIMIT are 3, TYPE_SIGN_END and TYPE_VOLUN_LIMIT are 4). showTimePicker only
     * switches on the three time constants, and typePup only on the three popup constants.
     */
    private static final int TYPE_SELECT_LEAVE = 1, TYPE_ACT_TYPE = 2, TYPE_START_TIME = 2, TYPE_END_TIME = 3, TYPE_SIGN_END = 4;
    private static final int TYPE_SIGN_LIMIT = 3, TYPE_VOLUN_LIMIT = 4;
    /**
     * The shared list of classes that drives the class text, the id list and the per-class limits.
     * getClassList replaces it with the server list, and setDefaultView may replace it with the
     * draft's classes.
     */
    public static List<InviteClass> classList = new ArrayList<>();
    /**
     * Set in onCreate to the screen being created, and cleared when that screen is destroyed.
     */
    public static AddActivity instance;
    /**
     * Per-class limit models: setDefaultView fills them from the draft to draw the limit text, and
     * createActivity clears and rebuilds them from classList and nums or nums2 before sending.
     */
    private List<ClassModel> classModels = new ArrayList<>();
    private List<ClassModel> classModels2 = new ArrayList<>();
    private String bodys;
    /**
     * The draft's class list, which setDefaultView turns into the class text, the ids in
     * klassLists and a new classList.
     */
    private List<ActivityDraftBean.KlassesInfoBean> Klasses_info = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes the live screen through the static field; onDestroy clears it again only while
        // it still points at this object.
        instance = this;
    }

    /**
     * The class-list request goes out first because the draft load is chained from its success
     * callback. A watcher is then attached to each of the five edit texts so openInput re-checks
     * the submit button on every edit.
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        getClassList();
        initView();
        editTextChange(edt_theme);
        editTextChange(edt_content);
        editTextChange(edt_plact);
        editTextChange(edt_totalNum);
        editTextChange(edt_totalVolun);

    }

    private void initView() {
        titleBar.setTitle(getResources().getString(R.string.event_application));
        // Back from the title bar only asks about saving when isEdit finds something entered; with
        // an empty form the screen closes right away.
        titleBar.setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit()) {
                    showSaveDialog();
                } else {
                    finish();
                }
            }
        });
    }

    private void editPup(View view) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.activity_editpop, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_list));
        popupWindow.setWidth(600);
        popupWindow.setHeight(300);
        popupWindow.setFocusable(true);
        //设置半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        //当popup消失时将背景透明度恢复正常
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_submit = contentView.findViewById(R.id.tv_submit);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                finish();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createActivity(2);
            }
        });
    }

    /**
     * Built on first use by showSaveDialog and kept for reuse.
     */
    private ActivitySaveDialog saveDialog;

    /**
     * Lazily builds the save prompt. The negative button discards the input and closes the screen.
     * The positive button sends the form to the draft endpoint through createActivity(2) and
     * closes only the dialog; the screen itself finishes later in the request's success callback.
     */
    private void showSaveDialog() {
        if (saveDialog == null) {
            saveDialog = new ActivitySaveDialog.Builder(act)
                    .setNegativeButton(R.string.string_activity_save_no, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            saveDialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.string_activity_save, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            createActivity(2);
                            saveDialog.dismiss();
                        }
                    })
                    .create();
        }
        // Returns early so a second back tap while the dialog is open does not call show again.
        if (saveDialog.isShowing())
            return;
        saveDialog.show();
    }

    @Override
    @OnClick({R.id.tv_startTime, R.id.tv_endTime, R.id.tv_signEnd, R.id.check_item1, R.id.check_item2, R.id.check_item3, R.id.check_item4, R.id.check_item5,
                    R.id.tv_signLimit, R.id.tv_volunLimit, R.id.tv_type, R.id.btn_input, R.id.edt_theme, R.id.edt_content, R.id.tv_class, R.id.rel_classLimit,R.id.rel_volunLimit})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each time row opens the picker with its own time constant. openInput runs here
            // before a time is chosen, and the picker's select callback calls it again once a
            // value has been set.
            case R.id.tv_startTime:
                showTimePicker(TYPE_START_TIME);
                openInput();
                break;
            case R.id.tv_endTime:
                showTimePicker(TYPE_END_TIME);
                openInput();
                break;
            case R.id.tv_signEnd:
                showTimePicker(TYPE_SIGN_END);
                openInput();
                break;
            //class type
            case R.id.tv_type:
                // Opens the bottom popup with the activity-type labels; the choice is applied
                // inside typePup's option listeners.
                typePup(view, TYPE_ACT_TYPE);
                openInput();
                break;
            //class列表
            case R.id.tv_class:
                // Opens ClassActivity. changeClass is the public method here that rebuilds the
                // class text, the ids and the limit lists from classList.
                startActivity(new Intent(AddActivity.this, ClassActivity.class));
                break;
            case R.id.btn_input:
                // The enabled submit button goes to the create endpoint (type 1); openInput has
                // already checked the required fields.
                createActivity(1);
                break;
            // 参与方式 选择限制
            case R.id.tv_signLimit:
                typePup(view, TYPE_SIGN_LIMIT);
                openInput();
                break;
            case R.id.tv_volunLimit:
                typePup(view, TYPE_VOLUN_LIMIT);
                openInput();
                break;
            // Checked boxes turn white and unchecked boxes gray. openInput then re-checks the rule
            // that at least one of items 1–2 and at least one of items 3–5 is ticked.
            case R.id.check_item1:
                if (check_item1.isChecked() == true) {
                    check_item1.setTextColor(getResources().getColor(R.color.white));
                } else {
                    check_item1.setTextColor(getResources().getColor(R.color.gray));
                }
                openInput();
                break;
            case R.id.check_item2:
                if (check_item2.isChecked() == true) {
                    check_item2.setTextColor(getResources().getColor(R.color.white));
                } else {
                    check_item2.setTextColor(getResources().getColor(R.color.gray));
                }
                openInput();
                break;
            case R.id.check_item3:
                if (check_item3.isChecked() == true) {
                    check_item3.setTextColor(getResources().getColor(R.color.white));
                } else {
                    check_item3.setTextColor(getResources().getColor(R.color.gray));
                }
                openInput();
                break;
            case R.id.check_item4:
                if (check_item4.isChecked() == true) {
                    check_item4.setTextColor(getResources().getColor(R.color.white));
                } else {
                    check_item4.setTextColor(getResources().getColor(R.color.gray));
                }
                openInput();
                break;
            case R.id.check_item5:
                if (check_item5.isChecked() == true) {
                    check_item5.setTextColor(getResources().getColor(R.color.white));
                } else {
                    check_item5.setTextColor(getResources().getColor(R.color.gray));
                }
                openInput();
                break;
            case R.id.edt_theme:
            case R.id.edt_content:
            case R.id.edt_place:
                openInput();
                break;
            // Opens ClassNumActivity with the current class names in classList order, so entries
            // there line up with nums by index. The mark extra is "1" for this joiner row and "2"
            // for the volunteer row below.
            case R.id.rel_classLimit:
                Intent intent = new Intent(this, ClassNumActivity.class);
                List<String> nameList=new ArrayList<>();
                for(int ii=0;ii<classList.size();ii++){
                    nameList.add(classList.get(ii).getName());
                }
                // The cast succeeds because nameList was created as an ArrayList.
                intent.putStringArrayListExtra("names", (ArrayList<String>) nameList);
                intent.putExtra("mark","1");
                startActivity(intent);
                break;
            case R.id.rel_volunLimit:
                Intent intent2 = new Intent(this, ClassNumActivity.class);
                List<String> nameList2=new ArrayList<>();
                for(int ii=0;ii<classList.size();ii++){
                    nameList2.add(classList.get(ii).getName());
                }
                intent2.putStringArrayListExtra("names", (ArrayList<String>) nameList2);
                intent2.putExtra("mark","2");
                startActivity(intent2);
                break;

        }


    }

    /**
     * Copies the title and description from the edit texts into the fields that createActivity
     * sends.
     */
    private void getData() {
        title = edt_theme.getText().toString();
        desc = edt_content.getText().toString();
    }

    /**
     * Enables the submit button only when the theme, content, place, activity type and all three
     * times are non-empty, at least one of items 1–2 and at least one of items 3–5 is ticked, and
     * any visible total field holds non-blank text. For example, with everything else filled and
     * "total limit" chosen for joiners, a blank edt_totalNum keeps the button disabled until a
     * number is typed.
     */
    private void openInput() {
        if (edt_theme.getText().toString().equals("") || edt_content.getText().toString().equals("") || activity_type.equals("") || tv_startTime.getText().toString().equals("")
            || tv_endTime.getText().toString().equals("") || tv_signEnd.getText().toString().equals("") || edt_plact.getText().toString().equals("") || !(check_item1.isChecked()||check_item2.isChecked())
                || !(check_item3.isChecked()||check_item4.isChecked()||check_item5.isChecked())) {
            //控制按钮的是否可点击
            btn_input.setEnabled(false);//false不可点击，true可点击
        } else {
            // A total field counts only while its row is visible, so the "no limit" and "per
            // class" choices, which hide the row, never block the button because of an empty
            // total.
            if (rel_totalVolun.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(edt_totalVolun.getText().toString().trim())) {
                btn_input.setEnabled(false);
            }else if(rel_totalLimit.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(edt_totalNum.getText().toString().trim())) {
                btn_input.setEnabled(false);
            }else{
                btn_input.setEnabled(true);//false不可点击，true可点击

            }

        }
    }

    /**
     * Only afterTextChanged does work; it re-runs openInput after each edit to the watched field.
     */
    private void editTextChange(EditText edt) {
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                openInput();
            }
        });
    }

    /**
     * Returns true if any text field has non-blank content (trimmed, so spaces alone do not count)
     * or any checkbox is ticked. The activity type and the limit choices are not checked, so
     * changing only those still lets back close the screen without a prompt.
     */
    private boolean isEdit() {
        return !edt_theme.getText().toString().trim().equals("") ||
                !edt_content.getText().toString().trim().equals("") ||
                !tv_startTime.getText().toString().trim().equals("") ||
                !tv_endTime.getText().toString().trim().equals("") ||
                !tv_signEnd.getText().toString().trim().equals("") ||
                !edt_plact.getText().toString().trim().equals("") ||
                check_item1.isChecked() ||
                check_item2.isChecked() ||
                check_item3.isChecked() ||
                check_item4.isChecked() ||
                check_item5.isChecked();
    }

    /**
     * Type 1 posts to the create endpoint and type 2 to the draft-save endpoint; any other value
     * leaves the url empty. The body uses the field names the draft endpoint returns, so a saved
     * draft can be read back by setDefaultView.
     */
    private void createActivity(int type) {
        String url = "";
        switch (type) {
            case 1:
                url = "/api/courseact/diibear_act/create_activity/";
                break;
            case 2:
                url = "/api/courseact/diibear_act/save_act_staff/";
                break;
        }
        getData();
        JsonObject object = new JsonObject();
        object.addProperty("title", title);
        object.addProperty("desc", desc);
        object.addProperty("register_start_time", tv_startTime.getText().toString());
        object.addProperty("register_stop_time", tv_endTime.getText().toString());
        object.addProperty("addr", edt_plact.getText().toString());
        //1-园级，2-班级，3-公共
        object.addProperty("activity_type", activity_type);
        // The id list goes through Gson text and back into a JsonArray so it can be added to the
        // body as an array instead of a string.
        object.add("klass_ids", new JsonParser().parse(JsonUtils.toJson(klassLists)).getAsJsonArray());
        object.addProperty("deline_time", tv_signEnd.getText().toString());
        joinTypesList.clear();
        openTypesList.clear();
        // Items 1 and 2 send joiner codes 1 and 2. Items 3, 4 and 5 send open codes 4, 2 and 1.
        // setDefaultView reads the same codes back, so these pairings must change together in both
        // places.
        if (check_item1.isChecked() == true) {
            joinTypesList.add(1);
        }
        if (check_item2.isChecked() == true) {
            joinTypesList.add(2);
        }
        if (check_item3.isChecked() == true) {
            openTypesList.add(4);
        }
        if (check_item4.isChecked() == true) {
            openTypesList.add(2);
        }
        if (check_item5.isChecked() == true) {
            openTypesList.add(1);
        }
        object.add("joiner_types", new JsonParser().parse(JsonUtils.toJson(joinTypesList)).getAsJsonArray());
        object.add("open_types", new JsonParser().parse(JsonUtils.toJson(openTypesList)).getAsJsonArray());
        // Under a total limit (type 1) a typed number wins over the stored value; a total typed
        // before switching to another limit type is not read. Otherwise the stored joinner_max_num
        // is sent: -1 after "no limit", or the sum from changeNum, e.g. nums ["5","10"] gives 15.
        object.addProperty("joinner_max_num", joinner_type != 1 || TextUtils.isEmpty(edt_totalNum.getText().toString().trim()) ? joinner_max_num
                : Integer.parseInt(edt_totalNum.getText().toString().trim()));
        //志愿者限制最大人数
        object.addProperty("volunteer_max_num", volunteer_type != 1 || TextUtils.isEmpty(edt_totalVolun.getText().toString().trim()) ? volunteer_max_num
                : Integer.parseInt(edt_totalVolun.getText().toString().trim()));
        //报名者限制类型(0:无限制,1:总人数,2:班级限制)
        object.addProperty("joinner_type",joinner_type);
        // The limit types use 0 for none, 1 for a total and 2 for per class, as set by typePup and
        // read back by setDefaultView.
        object.addProperty("volunteer_type",volunteer_type);
        classModels.clear();
        // Per-class entries are sent only under a class limit, with one model for each classList
        // entry and its count taken from nums at the same index. For example, classes A and B with
        // nums ["3","4"] send A:3 and B:4. Other limit types send an empty array.
        if(joinner_type==2){
            for(int ii=0;ii<classList.size();ii++){
                ClassModel cm = new ClassModel();
                cm.setName(classList.get(ii).getName());
                cm.setKlass_id(classList.get(ii).getId());
                cm.setNum(Integer.parseInt(nums.get(ii)));
                classModels.add(cm);
            }
        }
        object.add("joinner_klass",new JsonParser().parse(JsonUtils.toJson(classModels)).getAsJsonArray());
        //志愿者类
        classModels2.clear();
        // Same as the joiner block, but for volunteers, with counts taken from nums2.
        if(volunteer_type==2){
            for(int ii=0;ii<classList.size();ii++){
                ClassModel cm = new ClassModel();
                cm.setName(classList.get(ii).getName());
                cm.setKlass_id(classList.get(ii).getId());
                cm.setNum(Integer.parseInt(nums2.get(ii)));
                classModels2.add(cm);
            }
        }
        object.add("volunteer_klass",new JsonParser().parse(JsonUtils.toJson(classModels2)).getAsJsonArray());
        // The loading dialog stays up until the request succeeds or fails. On success a
        // CreateActivityEvent is posted and the screen closes. On failure the dialog is cleared
        // and the form is kept, so the user can send it again.
        showLoadDialog();
        HttpManager.post(url, object, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String result) {
                    // The response body is not parsed, so onSuccess always gets null and only uses
                    // the call as a signal.
                    return null;
            }

            @Override
            public void onSuccess(Object data) {
                postEvent(new CreateActivityEvent());
                cancelLoadDialog();
                finish();
            }

            @Override
            public void onFailed(int code, String message, String error) {
                super.onFailed(code, message, error);
                cancelLoadDialog();
            }

            @Override
            public void onErrorMsgBody(String body) {
                super.onErrorMsgBody(body);
                // Keeps the raw error body from the last failed request.
                bodys=body;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    //班级类型弹窗
    private void typePup(View view, final int type) {
        // Shows one three-option popup from the bottom, used for the activity type and for both
        // limit kinds. The listeners are attached before the labels are set, and each listener
        // switches on the same type to decide which field, flag and row the choice changes. Every
        // choice dismisses the popup.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.activity_upgradepop, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_list));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(660);
        popupWindow.setFocusable(true);
        //设置半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the screen behind the popup to 0.7 alpha; the dismiss listener puts it back to 1,
        // including when the popup is closed through cancel.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        //当popup消失时将背景透明度恢复正常
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        TextView tv_chooseOne = contentView.findViewById(R.id.tv_chooseOne);
        TextView tv_chooseTwo = contentView.findViewById(R.id.tv_chooseTwo);
        TextView tv_chooseThree = contentView.findViewById(R.id.tv_chooseThree);
        // The first option means garden-level (type "1") for the activity type, which clears the
        // class ids and hides the class row. For a limit it means no limit: type 0 and a max of
        // -1, with both of that kind's limit rows hidden.
        tv_chooseOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case TYPE_ACT_TYPE:
                        klassLists.clear();
                        tv_type.setText(getResources().getString(R.string.act_gardenact));
                        activity_type="1";
                        rel_class.setVisibility(View.GONE);
                        break;
                    case TYPE_SIGN_LIMIT:
                        tv_signLimit.setText(getResources().getString(R.string.no_limit));
                        joinner_type = 0;
                        joinner_max_num = -1;
                        rel_totalLimit.setVisibility(View.GONE);
                        rel_classLimit.setVisibility(View.GONE);
                        openInput();

                        break;
                    case TYPE_VOLUN_LIMIT:
                        tv_volunLimit.setText(getResources().getString(R.string.no_limit));
                        volunteer_type = 0;
                        volunteer_max_num = -1;
                        rel_totalVolun.setVisibility(View.GONE);
                        rel_volunLimit.setVisibility(View.GONE);
                        openInput();
                        break;
                }
                popupWindow.dismiss();
            }
        });
        // For the activity type, the second option means class-level (type "2"). The class text
        // becomes every classList name joined by commas, for example "A,B" for classes A and B,
        // and klassLists gets all their ids. For a limit it means a total limit, and only the
        // total row is shown.
        tv_chooseTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case TYPE_ACT_TYPE:
                        klassLists.clear();
                        tv_type.setText(getResources().getString(R.string.act_classact));
                        activity_type="2";
                        rel_class.setVisibility(View.VISIBLE);
                        tv_class.setText("");
                        for (int ii = 0; ii < classList.size(); ii++) {
                            if (tv_class.getText().toString() != null && !tv_class.getText().toString().equals("")) {
                                tv_class.setText(tv_class.getText() + "," + classList.get(ii).getName());
                            } else {
                                tv_class.setText(classList.get(ii).getName());
                            }
                            klassLists.add(classList.get(ii).getId());
                        }
                        // Keeps a long class list to a single line of about 13 ems that ends in an
                        // ellipsis.
                        tv_class.setMaxEms(13);
                        tv_class.setSingleLine(true);
                        tv_class.setEllipsize(TextUtils.TruncateAt.END);

                        break;
                    case TYPE_SIGN_LIMIT:
                        tv_signLimit.setText(getResources().getString(R.string.act_totallimit));
                        joinner_type = 1;
                        // The max is not reset here. createActivity sends the typed total when
                        // there is one, and otherwise the stored joinner_max_num.
                        rel_totalLimit.setVisibility(View.VISIBLE);
                        rel_classLimit.setVisibility(View.GONE);
                        openInput();
                        break;
                    case TYPE_VOLUN_LIMIT:
                        tv_volunLimit.setText(getResources().getString(R.string.act_totallimit));
                        volunteer_type = 1;
                        rel_totalVolun.setVisibility(View.VISIBLE);
                        rel_volunLimit.setVisibility(View.GONE);
                        openInput();
                        break;
                }
                popupWindow.dismiss();
            }
        });
        // The third option means public (type "3") for the activity type, which clears the ids and
        // hides the class row. For a limit it means per class.
        tv_chooseThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case TYPE_ACT_TYPE:
                        klassLists.clear();
                        tv_type.setText(getResources().getString(R.string.act_publicact));
                        activity_type="3";
                        rel_class.setVisibility(View.GONE);
                        break;
                    case TYPE_SIGN_LIMIT:
                        // Class limit: every class starts at 0, shown as "name:0" entries
                        // separated by eight spaces. nums is refilled with one "0" per class, to be
                        // read by classList index when sending.
                        tv_classLimit.setText("");
                        nums.clear();
                        joinner_max_num = 0;
                        tv_signLimit.setText(getResources().getString(R.string.act_classlimit));
                        joinner_type = 2;
                        rel_totalLimit.setVisibility(View.GONE);
                        rel_classLimit.setVisibility(View.VISIBLE);
                        for(int ii=0;ii<classList.size();ii++){
                            if(tv_classLimit.getText().toString().equals("")){
                                tv_classLimit.setText(classList.get(ii).getName()+":0");
                            }else{
                                tv_classLimit.setText(tv_classLimit.getText().toString()+"        "+classList.get(ii).getName()+":0");
                            }
                            nums.add(0+"");
                        }
                        openInput();
                        break;

                    case TYPE_VOLUN_LIMIT:
                        // Same reset as the joiner branch above, for volunteers: every class
                        // starts at 0 in tv_volunClass, nums2 gets one "0" per class, and
                        // volunteer_max_num starts at 0.
                        tv_volunClass.setText("");
                        nums2.clear();
                        volunteer_max_num = 0;
                        tv_volunLimit.setText(getResources().getString(R.string.act_classlimit));
                        volunteer_type = 2;
                        rel_totalVolun.setVisibility(View.GONE);
                        rel_volunLimit.setVisibility(View.VISIBLE);
                        for(int ii=0;ii<classList.size();ii++){
                            if(tv_volunClass.getText().toString().equals("")){
                                tv_volunClass.setText(classList.get(ii).getName()+":0");
                            }else{
                                tv_volunClass.setText(tv_volunClass.getText().toString()+"        "+classList.get(ii).getName()+":0");
                            }
                            nums2.add(0+"");
                        }
                        openInput();

                        break;
                }
                popupWindow.dismiss();
            }
        });
        // The labels depend only on which kind of popup this is; the two limit kinds share the
        // same three labels.
        switch (type) {
            case TYPE_ACT_TYPE:
                tv_chooseOne.setText(getResources().getString(R.string.act_gardenact));
                tv_chooseTwo.setText(getResources().getString(R.string.act_classact));
                tv_chooseThree.setText(getResources().getString(R.string.act_publicact));
                break;
            case TYPE_SIGN_LIMIT:
            case TYPE_VOLUN_LIMIT:
                tv_chooseOne.setText(getResources().getString(R.string.no_limit));
                tv_chooseTwo.setText(getResources().getString(R.string.act_totallimit));
                tv_chooseThree.setText(getResources().getString(R.string.act_classlimit));
                break;
        }
    }

    //显示时间
    private void showTimePicker(final int type) {
        // Opens a date-and-time picker limited to the range from DateUtil.getRangDate and starting
        // at the current time. The choice is written as "yyyy-MM-dd HH:mm" text into the field
        // that matches the time constant, and createActivity later sends that text unchanged.
        TimePickerUpView pvTime = new TimePickerUpBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String text = format.format(date);
                switch (type) {
                    case TYPE_END_TIME:
                        tv_endTime.setText(text);
                        break;
                    case TYPE_SIGN_END:
                        tv_signEnd.setText(text);
                        break;
                    case TYPE_START_TIME:
                        tv_startTime.setText(text);
                        break;
                }
                // Runs after every selection so the button can enable once the third time is
                // filled.
                openInput();
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.main_green_color))
                .setRangDate((Calendar) (DateUtil.getRangDate().get("start")), (Calendar) DateUtil.getRangDate().get("end"))
                .build();
        // setType shows year, month, day, hour and minute and hides the last column; here the
        // initial position is set to now.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
    //重新选择班级后刷新班级及人数显示
    public void changeClass() {
        // Rebuilds the class text, the id list and both limit lists from classList. Every class
        // limit resets to "0", so nums and nums2 stay index-aligned with the new list, and a
        // per-class total goes back to 0.
        tv_class.setText("");
        klassLists.clear();
        // Totals are only reset while a per-class limit is active; a typed or "no limit" value
        // stays as it is.
        if (joinner_type == 2) joinner_max_num = 0;
        if (volunteer_type == 2) volunteer_max_num = 0;
        nums.clear();
        nums2.clear();
        for (int ii = 0; ii < classList.size(); ii++) {
            if (tv_class.getText().toString() != null && !tv_class.getText().toString().equals("")) {
                tv_class.setText(tv_class.getText() + "," + classList.get(ii).getName());
            } else {
                tv_class.setText(classList.get(ii).getName());
            }
            klassLists.add(classList.get(ii).getId());
            nums.add("0");
            nums2.add("0");
        }
        // Both per-class labels restart with every class at 0, for example "A:0        B:0", which
        // matches the zeros just put into nums and nums2.
        tv_classLimit.setText("");
        for(int jj=0;jj<classList.size();jj++){
            if(tv_classLimit.getText().toString().equals("")){
                tv_classLimit.setText(classList.get(jj).getName()+":0");
            }else{
                tv_classLimit.setText(tv_classLimit.getText().toString()+"        "+classList.get(jj).getName()+":0");
            }
        }
        tv_volunClass.setText("");
        for(int ii=0;ii<classList.size();ii++){
            if(tv_volunClass.getText().toString().equals("")){
                tv_volunClass.setText(classList.get(ii).getName()+":0");
            }else{
                tv_volunClass.setText(tv_volunClass.getText().toString()+"        "+classList.get(ii).getName()+":0");
            }
        }
    }
    //刷新报名者各班人数并重新计算总人数
    public void changeNum() {
        // Redraws the joiner label from nums and sets joinner_max_num to their sum. For example,
        // classes A and B with nums ["3","4"] show "A:3        B:4" and give a total of 7. nums
        // needs an entry for every classList index.
        tv_classLimit.setText("");
        for(int jj=0;jj<classList.size();jj++){
            if(tv_classLimit.getText().toString().equals("")){
                tv_classLimit.setText(classList.get(jj).getName()+":"+nums.get(jj));
            }else{
                tv_classLimit.setText(tv_classLimit.getText().toString()+"        "+classList.get(jj).getName()+":"+nums.get(jj));
            }
        }
        joinner_max_num=0;
        for (String num : nums) {
            joinner_max_num = joinner_max_num + Integer.parseInt(num);
        }
    }
    //刷新志愿者各班人数并重新计算总人数
    public void changeNum2() {
        // Volunteer version of changeNum: redraws tv_volunClass from nums2 and sets
        // volunteer_max_num to their sum, so ["2","5"] gives 7.
        tv_volunClass.setText("");
        for(int jj=0;jj<classList.size();jj++){
            if(tv_volunClass.getText().toString().equals("")){
                tv_volunClass.setText(classList.get(jj).getName()+":"+nums2.get(jj));
            }else{
                tv_volunClass.setText(tv_volunClass.getText().toString()+"        "+classList.get(jj).getName()+":"+nums2.get(jj));
            }
        }
        volunteer_max_num=0;
        for (String num : nums2) {
            volunteer_max_num = volunteer_max_num + Integer.parseInt(num);
        }
    }

    //获取班级列表
    public void getClassList() {
        // Reads the "data" array of the response as InviteClass objects; a response without "data"
        // gives null and onSuccess stops there. A non-null list replaces classList and starts the
        // draft load, so no draft is shown if the class list fails.
        HttpManager.get("/api/guardians/klasses/", act, new HttpManager.OnResponse<List<InviteClass>>() {
            @Override
            public List<InviteClass> analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("data")) {
                    return Arrays.asList(JsonUtils.fromJson(jsonObject.get("data").getAsJsonArray(), InviteClass[].class));

                }

                return null;
            }

            @Override
            public void onSuccess(List<InviteClass> data) {
                if (data == null)
                    return;
                classList = data;
                getDraftData();
            }

            @Override
            public void onFailed(int code, String message, String error) {
                super.onFailed(code, message, error);

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });

    }

    //获取草稿数据
    public void getDraftData() {
        // Shows the loading dialog until the draft arrives or fails. A response without "data"
        // leaves the form as it is, and a non-null draft is copied in by setDefaultView.
        showLoadDialog();
        String url = "/api/courseact/diibear_act/get_act_staff/";
        HttpManager.get(url, act, new HttpManager.OnResponse<ActivityDraftBean>() {
            @Override
            public ActivityDraftBean analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("data")) {
                    return JsonUtils.fromJson(jsonObject.get("data"), ActivityDraftBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(ActivityDraftBean data) {
                cancelLoadDialog();
                if (data != null){
                    setDefaultView(data);
                }
            }

            @Override
            public void onFailed(int code, String message, String error) {
                super.onFailed(code, message, error);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

        });
    }
    //设置草稿默认值
    private void setDefaultView(ActivityDraftBean data) {
        // Copies a saved draft into the fields and views, using the same codes createActivity
        // sends. classList may be replaced up to three times: from klasses_info, then from the
        // joiner classes, then from the volunteer classes, and the last non-empty list is kept. It
        // ends with openInput so the button matches the restored data.
        edt_theme.setText(data.getTitle());
        title = data.getTitle();
        edt_content.setText(data.getDesc());
       desc = data.getDesc();
        tv_startTime.setText(data.getRegister_start_time());
        tv_endTime.setText(data.getRegister_stop_time());
        edt_plact.setText(data.getAddr());
        // Only codes 1, 2 and 3 get a label, and only code 2 shows the class row. activity_type
        // takes the draft number as a string in every case.
        if (data.getActivity_type() == 1) {
            tv_type.setText(getResources().getString(R.string.act_gardenact));
        } else if (data.getActivity_type() == 2) {
            tv_type.setText(getResources().getString(R.string.act_classact));
            rel_class.setVisibility(View.VISIBLE);
            tv_class.setText("");
            tv_class.setMaxEms(13);
            tv_class.setSingleLine(true);
            tv_class.setEllipsize(TextUtils.TruncateAt.END);
        } else if (data.getActivity_type() == 3) {
            tv_type.setText(getResources().getString(R.string.act_publicact));
        }
        activity_type=String.valueOf(data.getActivity_type());
       Klasses_info =data.getKlasses_info();
        // klassLists is appended to here without being cleared first, and classList is rebuilt
        // from the draft's class ids and names.
        if ( Klasses_info!=null && !Klasses_info.isEmpty()){
            classList=new ArrayList<>();
            for (int ii = 0; ii <  Klasses_info.size(); ii++) {
                if (tv_class.getText().toString() != null && !tv_class.getText().toString().equals("")) {
                    tv_class.setText(tv_class.getText() + "," +  Klasses_info.get(ii).getName());
                } else {
                    tv_class.setText( Klasses_info.get(ii).getName());
                }
                klassLists.add( Klasses_info.get(ii).getId());
                InviteClass ic =new InviteClass();
                ic.setId( Klasses_info.get(ii).getId());
                ic.setName( Klasses_info.get(ii).getName());
                classList.add(ic);
            }

        }

        tv_signEnd.setText(data.getDeline_time());
        List<Integer> joiner_types=data.getJoiner_types();
        // Ticks and whitens the joiner checkboxes for codes 1 and 2. Other codes are ignored, and
        // boxes that are already ticked stay ticked.
        if (joiner_types!=null && !joiner_types.isEmpty()){
            for(int ii=0;ii<joiner_types.size();ii++){
                if(joiner_types.get(ii)==1){
                    check_item1.setChecked(true);
                    check_item1.setTextColor(getResources().getColor(R.color.white));

                }
                if(joiner_types.get(ii)==2){
                    check_item2.setChecked(true);
                    check_item2.setTextColor(getResources().getColor(R.color.white));
                }

            }
        }
        List<Integer> open_types=data.getOpen_types();
        // Ticks and whitens the open checkboxes for codes 4, 2 and 1, the reverse of the mapping
        // in createActivity.
        if (open_types!=null && !open_types.isEmpty()){
            for(int ii=0;ii<open_types.size();ii++){
                if(open_types.get(ii)==4){
                    check_item3.setChecked(true);
                    check_item3.setTextColor(getResources().getColor(R.color.white));

                }
                if(open_types.get(ii)==2){
                    check_item4.setChecked(true);
                    check_item4.setTextColor(getResources().getColor(R.color.white));

                }
                if(open_types.get(ii)==1){
                    check_item5.setChecked(true);
                    check_item5.setTextColor(getResources().getColor(R.color.white));

                }
            }
        }
        List<ActivityDraftBean.JoinnerKlassBean> joinnerKlassBeans= data.getJoinner_klass();
        joinner_type=data.getJoinner_type();
        if(joinnerKlassBeans!=null && !joinnerKlassBeans.isEmpty()){
            // The per-class counts are summed; after the loop a zero sum gives -1, otherwise the
            // draft's joinner_max_num.
            joinner_max_num=0;
            classList=new ArrayList<>();
            // Each draft class entry feeds classModels (for the label), nums (for sending and for
            // changeNum) and classList, so the three stay aligned by index.
            for(int ii=0;ii<joinnerKlassBeans.size();ii++){
                ClassModel cm = new ClassModel();
                cm.setName(joinnerKlassBeans.get(ii).getName());
                cm.setKlass_id(joinnerKlassBeans.get(ii).getKlass_id());
                cm.setNum(joinnerKlassBeans.get(ii).getNum());
                joinner_max_num=joinner_max_num+joinnerKlassBeans.get(ii).getNum();
                classModels.add(cm);

                nums.add(String.valueOf(joinnerKlassBeans.get(ii).getNum()));

                InviteClass ic =new InviteClass();
                ic.setId(joinnerKlassBeans.get(ii).getKlass_id());
                ic.setName(joinnerKlassBeans.get(ii).getName());
                classList.add(ic);

            }
            // For example, per-class counts 0 and 0 give -1, while 3 and 4 give the draft's own
            // joinner_max_num, not the sum of 7.
            joinner_max_num = joinner_max_num == 0 ? -1 : data.getJoinner_max_num();
        }else{
            joinner_max_num=data.getJoinner_max_num();
        }
        if(joinner_type==0){
            tv_signLimit.setText(getResources().getString(R.string.no_limit));
            rel_totalLimit.setVisibility(View.GONE);
            rel_classLimit.setVisibility(View.GONE);
        }else if(joinner_type==1){
            tv_signLimit.setText(getResources().getString(R.string.act_totallimit));
            rel_totalLimit.setVisibility(View.VISIBLE);
            rel_classLimit.setVisibility(View.GONE);
            // The draft max is written straight into the total field, so createActivity sends this
            // value unless the user edits it.
            edt_totalNum.setText(String.valueOf(data.getJoinner_max_num()));
        }else  if(joinner_type==2){
            tv_signLimit.setText(getResources().getString(R.string.act_classlimit));
            rel_totalLimit.setVisibility(View.GONE);
            rel_classLimit.setVisibility(View.VISIBLE);
            // The label is built from classModels, e.g. "A:3        B:4", in the same format that
            // changeNum produces.
            for(int jj=0;jj<classModels.size();jj++){
                if(tv_classLimit.getText().toString().equals("")){
                    tv_classLimit.setText(classModels.get(jj).getName()+":"+classModels.get(jj).getNum());
                }else{
                    tv_classLimit.setText(tv_classLimit.getText().toString()+"        "+classModels.get(jj).getName()
                            +":"+classModels.get(jj).getNum());
                }
            }

        }
        List<ActivityDraftBean.VolunteerKlassBean> volunteerKlassBeenList=data.getVolunteer_klass();
        volunteer_type=data.getVolunteer_type();
        // Mirrors the joiner block for volunteers, filling classModels2, nums2 and classList,
        // where a zero sum gives -1 and any other sum gives the draft's volunteer_max_num.
        if(volunteerKlassBeenList!=null && !volunteerKlassBeenList.isEmpty()){
            volunteer_max_num=0;
            classList=new ArrayList<>();
            for(int ii=0;ii<volunteerKlassBeenList.size();ii++){
                ClassModel cm = new ClassModel();
                cm.setName(volunteerKlassBeenList.get(ii).getName());
                cm.setKlass_id(volunteerKlassBeenList.get(ii).getKlass_id());
                cm.setNum(volunteerKlassBeenList.get(ii).getNum());
                volunteer_max_num=volunteer_max_num+volunteerKlassBeenList.get(ii).getNum();
                classModels2.add(cm);

                nums2.add(String.valueOf(volunteerKlassBeenList.get(ii).getNum()));

                InviteClass ic =new InviteClass();
                ic.setId(volunteerKlassBeenList.get(ii).getKlass_id());
                ic.setName(volunteerKlassBeenList.get(ii).getName());
                classList.add(ic);

            }
            volunteer_max_num = volunteer_max_num == 0 ? -1 : data.getVolunteer_max_num();
        }else{
            volunteer_max_num=data.getVolunteer_max_num();
        }
        // Shows the volunteer limit rows for types 0, 1 and 2 in the same way as the joiner rows.
        // Type 1 puts the draft max into edt_totalVolun, and type 2 draws tv_volunClass from
        // classModels2.
        if(volunteer_type==0){
            tv_volunLimit.setText(getResources().getString(R.string.no_limit));
            rel_totalVolun.setVisibility(View.GONE);
            rel_volunLimit.setVisibility(View.GONE);
        }else if(volunteer_type==1){
            tv_volunLimit.setText(getResources().getString(R.string.act_totallimit));
            edt_totalVolun.setText(String.valueOf(data.getVolunteer_max_num()));
            rel_totalVolun.setVisibility(View.VISIBLE);
            rel_volunLimit.setVisibility(View.GONE);
        }else if(volunteer_type==2){
            tv_volunLimit.setText(getResources().getString(R.string.act_classlimit));
            rel_totalVolun.setVisibility(View.GONE);
            rel_volunLimit.setVisibility(View.VISIBLE);
            for(int ii=0;ii<classModels2.size();ii++){
                if(tv_volunClass.getText().toString().equals("")){
                    tv_volunClass.setText(classModels2.get(ii).getName()+":"+String.valueOf(classModels2.get(ii).getNum()));
                }else{
                    tv_volunClass.setText(tv_volunClass.getText().toString()+"        "+classModels2.get(ii).getName()+":"+classModels2.get(ii).getNum());
                }
            }
        }
        // Re-checks the button, since the draft may or may not have filled every required field.
        openInput();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The per-class count lists are static, so they are emptied here so that a later screen
        // does not start with this screen's counts.
        nums.clear();
        nums2.clear();
        // Clears the static handle only if it still points at this screen.
        if (instance == this) {
            instance = null;
        }
    }
}
