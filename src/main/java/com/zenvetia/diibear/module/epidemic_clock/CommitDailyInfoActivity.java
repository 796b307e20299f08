/*
 * Loads a day's health entries from the server, shows them in three lists (students, guardians,
 * other guardians) and posts the edited entries back. getDefaultInfo refills the three backing
 * lists and rebuilds their adapters through initRecycle. Taps and text edits in each list write
 * straight into that list's beans, and the temperature picker writes the chosen value the same
 * way. On commit, the students' photos whose isLocal() is false go to an upload service first, and
 * commitDailyInfo runs only after refreshPhotoDone has counted one successful
 * VisitingFeedBackImageEvent per queued photo. Results are matched back to students by person id.
 */
package com.zenvetia.diibear.module.epidemic_clock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.RecordMedia;
import com.zenvetia.diibear.model.RecordUploadPhoto;
import com.zenvetia.diibear.model.epidemic.DailyInfoModel;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.epidemic_clock.adapter.CommitDailyInfoAdapter;
import com.zenvetia.diibear.module.epidemic_clock.adapter.VisitingAddSonPictureAdapter;
import com.zenvetia.diibear.module.epidemic_clock.event.AdapterEvent;
import com.zenvetia.diibear.module.epidemic_clock.event.FeedBackImageUploadService;
import com.zenvetia.diibear.module.epidemic_clock.event.RefreshEvent;
import com.zenvetia.diibear.module.epidemic_clock.event.VisitingFeedBackImageEvent;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.StringUtil;
import com.zenvetia.diibear.view.Dialog.CardSuccessDialog;
import com.zenvetia.diibear.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its EventBus handlers (onRefreshEvent, onAdapterEvent, refreshPhotoDone) are declared with
 * ThreadMode.MAIN, so they may touch the views and the lists directly.
 */
public class CommitDailyInfoActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.rv_home_list)
    RecyclerView rvHomeList;
    @BindView(R.id.rv_home_list_group)
    RecyclerView rv_home_list_group;
    @BindView(R.id.rv_home_list_group_other)
    RecyclerView rv_home_list_group_other;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.rl_3)
    RelativeLayout rl3;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.scroll_all)
    ScrollView scrollAll;

    //声明选项控件
    private OptionsPickerView pvCustomOptions;

    /**
     * Wheel indexes of the last confirmed temperature pick. showTempurePicker reuses them as the
     * starting selection, so the picker opens at the previous pick even for a different person. At
     * 0 and 0 it opens at 35.0.
     */
    private int selectOptions1;
    private int selectOptions2;
    /**
     * Whole degrees 35 to 41, built by initTempureData. Each index here is a position on the
     * picker's first wheel.
     */
    private List<Integer> temptureList = new ArrayList<>();
    /**
     * The ten decimal strings ".0" to ".9". Each is appended to a whole degree so that the result
     * parses as a double.
     */
    private List<String> temptureFloatList = new ArrayList<>();

    /**
     * The three adapters are created anew by initRecycle on every successful load. Always use
     * these fields rather than keeping an earlier reference.
     */
    private CommitDailyInfoAdapter commitDailyInfoAdapter;
    private CommitDailyInfoAdapter groupCommitDailyInfoAdapter;
    private CommitDailyInfoAdapter otherGroupCommitAdapter;

    /**
     * The backing lists for the three adapters. They are cleared and refilled in place on each
     * load, then the adapters are notified, so any code holding them sees the same objects.
     */
    private ArrayList<DailyInfoModel.GuardiansBean> studentList = new ArrayList<>();
    private ArrayList<DailyInfoModel.GuardiansBean> groupList = new ArrayList<>();
    private ArrayList<DailyInfoModel.GuardiansBean> otherGroupList = new ArrayList<>();
    /**
     * Photos queued for upload by the current commit tap. Its size is the count that
     * refreshPhotoDone waits for before submitting.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();

    /**
     * Successful upload results for the current commit. It is cleared on each commit tap so
     * results from an earlier attempt are not counted again.
     */
    private ArrayList<VisitingFeedBackImageEvent> imageBack = new ArrayList<>();

    /**
     * Both values come from the server response and are passed into every adapter built by
     * initRecycle. They are therefore set before initRecycle runs in onSuccess.
     */
    private String upload_desc = "";
    private boolean can_upload_files;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_daily_info;
    }

    /**
     * The temperature options are built before the request is sent, so the picker has data no
     * matter when the response arrives.
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();

        titleBar.setTitle(R.string.string_yiqing_title_daily);

        initTempureData();

        getDefaultInfo();
    }

    /**
     * Fetches the day's entries and rebuilds the screen. It runs on first bind and again on each
     * RefreshEvent. The lists are cleared at the start of onSuccess, so a repeat load replaces the
     * entries instead of appending to them.
     */
    private void getDefaultInfo() {
        showLoadDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, String> headerMap = new ArrayMap<>();
        // Attaches the cookie stored for this same endpoint URL. If building the header throws,
        // the error is only logged and the request is still sent without the header.
        try {
            headerMap.put("Cookie", HttpManager.cookieHeader(act, ApiContainer.API_HOST + "/api/healthupdate/app/temperature_info/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get("/api/healthupdate/app/temperature_info/", headerMap, params, act, new HttpManager.OnResponse<DailyInfoModel>() {
            @Override
            public void onSuccess(final DailyInfoModel dailyInfoModel) {
                // A null model leaves all three lists empty here and leaves the rest of the screen
                // unchanged.
                studentList.clear();
                groupList.clear();
                otherGroupList.clear();

                if (dailyInfoModel != null){
                    upload_desc =dailyInfoModel.getUpload_desc();
                    can_upload_files = dailyInfoModel.getCan_upload_files();

                    // Runs before the lists are filled so that the three adapter fields exist for
                    // the notify calls below and carry the fresh upload_desc and can_upload_files.
                    initRecycle();

                    if(dailyInfoModel.getStudents() != null) {
                        studentList.addAll(dailyInfoModel.getStudents());
                    }
                    if (dailyInfoModel.getGuardians() != null){
                        groupList.addAll(dailyInfoModel.getGuardians());
                    }
                    if (dailyInfoModel.getOther_guardians() != null){
                        otherGroupList.addAll(dailyInfoModel.getOther_guardians());
                    }
                    commitDailyInfoAdapter.notifyDataSetChanged();
                    groupCommitDailyInfoAdapter.notifyDataSetChanged();
                    otherGroupCommitAdapter.notifyDataSetChanged();

                    // An empty update time hides tv_1 and uses the first commit label. Otherwise
                    // the time is formatted into string_re_commit and the second commit label is
                    // used.
                    if (StringUtil.isEmpty(dailyInfoModel.getUpdate_time())){
                        tv_1.setVisibility(View.GONE);
                        tvCommit.setText(R.string.string_epidemic_daily_commit);
                    }else {
                        tv_1.setVisibility(View.VISIBLE);
                        tv_1.setText(String.format(getResources().getString(R.string.string_re_commit),dailyInfoModel.getUpdate_time()));
                        tvCommit.setText(R.string.string_epidemic_daily_commit2);
                    }
                }
            }

            @Override
            public DailyInfoModel analyseResult(String json) {
                // The whole response body is mapped onto DailyInfoModel through JsonUtils.
                return JsonUtils.fromJson(json, DailyInfoModel.class);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Closes the loading dialog that getDefaultInfo opened before sending the request.
                cancelLoadDialog();
            }
        });
    }

    /**
     * Ten passes add ".0" to ".9", and the first seven passes also add 35 to 41. For example,
     * wheel indexes 2 and 5 give "37" + ".5", which parses to 37.5. A second call would duplicate
     * both lists, so it runs only from onBindFinish.
     */
    private void initTempureData() {
        int i = 35;
        for (int j = 0; j < 10; j++) {
            temptureFloatList.add("." + j);
            if (j < 7) {
                temptureList.add(i);
                i++;
            }
        }
    }

    /**
     * Builds all three lists the same way. They differ only in the backing list, the fourth
     * constructor flag (true only for students) and the type number passed to showTempurePicker.
     * Nested scrolling is turned off so that the enclosing scroll view does the scrolling.
     */
    private void initRecycle() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setStackFromEnd(true);
        rvHomeList.setLayoutManager(mLayoutManager);
        rvHomeList.setNestedScrollingEnabled(false);

        commitDailyInfoAdapter = new CommitDailyInfoAdapter(R.layout.item_epidemic_refresh, studentList, act,true, upload_desc, can_upload_files);
        rvHomeList.setAdapter(commitDailyInfoAdapter);
        // ll_pass_yes and ll_pass_no set has_symptom directly. The four symptom views each flip
        // one flag, and tv_temperature opens the picker for this row.
        commitDailyInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_pass_yes:
                        studentList.get(position).setHas_symptom(true);
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_pass_no:
                        studentList.get(position).setHas_symptom(false);
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_fire:
                        // A null flag counts as off, so the first tap sets it to true. Later taps
                        // alternate between true and false. The cough, breath and other cases
                        // follow the same pattern.
                        if (studentList.get(position).getIs_fever() == null){
                            studentList.get(position).setIs_fever(true);
                        }else {
                            if (!studentList.get(position).getIs_fever()){
                                studentList.get(position).setIs_fever(true);
                            }else {
                                studentList.get(position).setIs_fever(false);
                            }
                        }
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_cough:
                        if (studentList.get(position).getHas_cough() == null){
                            studentList.get(position).setHas_cough(true);
                        }else {
                            if (!studentList.get(position).getHas_cough()){
                                studentList.get(position).setHas_cough(true);
                            }else {
                                studentList.get(position).setHas_cough(false);
                            }
                        }
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_breath:
                        if (studentList.get(position).getHas_dyspnea() == null){
                            studentList.get(position).setHas_dyspnea(true);
                        }else {
                            if (!studentList.get(position).getHas_dyspnea()){
                                studentList.get(position).setHas_dyspnea(true);
                            }else {
                                studentList.get(position).setHas_dyspnea(false);
                            }
                        }
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_other:
                        if (studentList.get(position).getHas_other_symptom() == null){
                            studentList.get(position).setHas_other_symptom(true);
                        }else {
                            if (!studentList.get(position).getHas_other_symptom()){
                                studentList.get(position).setHas_other_symptom(true);
                            }else {
                                studentList.get(position).setHas_other_symptom(false);
                            }
                        }
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    // Type 1 tells the picker callback to write into studentList.
                    case R.id.tv_temperature:
                        showTempurePicker(position, 1);
                        break;

                }
            }
        });

        // Copies edits into the bean as they arrive. et_other_info fills other_symptom_desc and
        // tv_daily_address fills location, and commitDailyInfo checks both before submitting.
        commitDailyInfoAdapter.setOnTextChangedListener(new CommitDailyInfoAdapter.OnTextChangedListener() {
            @Override
            public void onTextChanged(View view, int position, String text, boolean hasFocus) {
                switch (view.getId()) {
                    case R.id.et_other_info:
                        studentList.get(position).setOther_symptom_desc(text);
                        break;
                    case R.id.tv_daily_address:
                        studentList.get(position).setLocation(text);
                        break;
                }
            }
        });

        //group_list
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        mLayoutManager2.setStackFromEnd(true);
        rv_home_list_group.setLayoutManager(mLayoutManager2);
        rv_home_list_group.setNestedScrollingEnabled(false);

        // The guardian list uses the same item layout with the flag false, and its picker type is
        // 2.
        groupCommitDailyInfoAdapter = new CommitDailyInfoAdapter(R.layout.item_epidemic_refresh, groupList, act,false, upload_desc, can_upload_files);
        rv_home_list_group.setAdapter(groupCommitDailyInfoAdapter);
        // Same toggle rules as the student list, applied to groupList.
        groupCommitDailyInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_pass_yes:
                        groupList.get(position).setHas_symptom(true);
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_pass_no:
                        groupList.get(position).setHas_symptom(false);
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_fire:
                        if (groupList.get(position).getIs_fever() == null){
                            groupList.get(position).setIs_fever(true);
                        }else {
                            if (!groupList.get(position).getIs_fever()){
                                groupList.get(position).setIs_fever(true);
                            }else {
                                groupList.get(position).setIs_fever(false);
                            }
                        }
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_cough:
                        if (groupList.get(position).getHas_cough() == null){
                            groupList.get(position).setHas_cough(true);
                        }else {
                            if (!groupList.get(position).getHas_cough()){
                                groupList.get(position).setHas_cough(true);
                            }else {
                                groupList.get(position).setHas_cough(false);
                            }
                        }
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_breath:
                        if (groupList.get(position).getHas_dyspnea() == null){
                            groupList.get(position).setHas_dyspnea(true);
                        }else {
                            if (!groupList.get(position).getHas_dyspnea()){
                                groupList.get(position).setHas_dyspnea(true);
                            }else {
                                groupList.get(position).setHas_dyspnea(false);
                            }
                        }
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_other:
                        if (groupList.get(position).getHas_other_symptom() == null){
                            groupList.get(position).setHas_other_symptom(true);
                        }else {
                            if (!groupList.get(position).getHas_other_symptom()){
                                groupList.get(position).setHas_other_symptom(true);
                            }else {
                                groupList.get(position).setHas_other_symptom(false);
                            }
                        }
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_temperature:
                        // Type 2 routes the picked temperature into groupList.
                        showTempurePicker(position, 2);
                        break;

                }
            }
        });
        // Text edits in the guardian list update groupList in the same way.
        groupCommitDailyInfoAdapter.setOnTextChangedListener(new CommitDailyInfoAdapter.OnTextChangedListener() {
            @Override
            public void onTextChanged(View view, int position, String text, boolean hasFocus) {
                switch (view.getId()) {
                    case R.id.et_other_info:
                        groupList.get(position).setOther_symptom_desc(text);
                        break;
                    case R.id.tv_daily_address:
                        groupList.get(position).setLocation(text);
                        break;
                }
            }
        });

        //other_group_list
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(this);
        mLayoutManager3.setStackFromEnd(true);
        rv_home_list_group_other.setLayoutManager(mLayoutManager3);
        rv_home_list_group_other.setNestedScrollingEnabled(false);

        // The other-guardian list uses the flag false and picker type 3.
        otherGroupCommitAdapter = new CommitDailyInfoAdapter(R.layout.item_epidemic_refresh, otherGroupList, act,false, upload_desc, can_upload_files);
        rv_home_list_group_other.setAdapter(otherGroupCommitAdapter);
        // Same toggle rules as above, applied to otherGroupList.
        otherGroupCommitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_pass_yes:
                        otherGroupList.get(position).setHas_symptom(true);
                        otherGroupCommitAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_pass_no:
                        otherGroupList.get(position).setHas_symptom(false);
                        otherGroupCommitAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_fire:
                        if (otherGroupList.get(position).getIs_fever() == null){
                            otherGroupList.get(position).setIs_fever(true);
                        }else {
                            if (!otherGroupList.get(position).getIs_fever()){
                                otherGroupList.get(position).setIs_fever(true);
                            }else {
                                otherGroupList.get(position).setIs_fever(false);
                            }
                        }
                        otherGroupCommitAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_cough:
                        if (otherGroupList.get(position).getHas_cough() == null){
                            otherGroupList.get(position).setHas_cough(true);
                        }else {
                            if (!otherGroupList.get(position).getHas_cough()){
                                otherGroupList.get(position).setHas_cough(true);
                            }else {
                                otherGroupList.get(position).setHas_cough(false);
                            }
                        }
                        otherGroupCommitAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_breath:
                        if (otherGroupList.get(position).getHas_dyspnea() == null){
                            otherGroupList.get(position).setHas_dyspnea(true);
                        }else {
                            if (!otherGroupList.get(position).getHas_dyspnea()){
                                otherGroupList.get(position).setHas_dyspnea(true);
                            }else {
                                otherGroupList.get(position).setHas_dyspnea(false);
                            }
                        }
                        otherGroupCommitAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_other:
                        if (otherGroupList.get(position).getHas_other_symptom() == null){
                            otherGroupList.get(position).setHas_other_symptom(true);
                        }else {
                            if (!otherGroupList.get(position).getHas_other_symptom()){
                                otherGroupList.get(position).setHas_other_symptom(true);
                            }else {
                                otherGroupList.get(position).setHas_other_symptom(false);
                            }
                        }
                        otherGroupCommitAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_temperature:
                        // Type 3 routes the picked temperature into otherGroupList.
                        showTempurePicker(position, 3);
                        break;

                }
            }
        });
        // Text edits in the other-guardian list update otherGroupList.
        otherGroupCommitAdapter.setOnTextChangedListener(new CommitDailyInfoAdapter.OnTextChangedListener() {
            @Override
            public void onTextChanged(View view, int position, String text, boolean hasFocus) {
                switch (view.getId()) {
                    case R.id.et_other_info:
                        otherGroupList.get(position).setOther_symptom_desc(text);
                        break;
                    case R.id.tv_daily_address:
                        otherGroupList.get(position).setLocation(text);
                        break;
                }
            }
        });
    }

    /**
     * The position and type together locate the bean to update: type 1 is studentList, 2 is
     * groupList and 3 is otherGroupList. The soft keyboard is closed first so it does not sit over
     * the picker.
     */
    private void showTempurePicker(int position, int type) {
        //软键盘消失
        closeKeyboard();
        //条件选择器
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // These indexes are saved so that the next opening of the picker starts at this
                // pick.
                selectOptions1 = options1;
                selectOptions2 = options2;
                switch (type){
                    case 1:
                        // The value is built by string concatenation and then parsed. At 37.3 or
                        // above, has_symptom and is_fever are forced to true. Below that, both
                        // flags keep their current values. For example, "37" + ".3" parses to 37.3
                        // and sets both flags, while 37.2 changes neither.
                        studentList.get(position).setTemperature(Double.parseDouble(temptureList.get(options1)+temptureFloatList.get(options2)));
                        if (Double.parseDouble(temptureList.get(options1)+temptureFloatList.get(options2)) >= 37.3) {
                            studentList.get(position).setHas_symptom(true);
                            studentList.get(position).setIs_fever(true);
                        }
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        groupList.get(position).setTemperature(Double.parseDouble(temptureList.get(options1)+temptureFloatList.get(options2)));
                        if (Double.parseDouble(temptureList.get(options1)+temptureFloatList.get(options2)) >= 37.3) {
                            groupList.get(position).setHas_symptom(true);
                            groupList.get(position).setIs_fever(true);
                        }
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        otherGroupList.get(position).setTemperature(Double.parseDouble(temptureList.get(options1)+temptureFloatList.get(options2)));
                        if (Double.parseDouble(temptureList.get(options1)+temptureFloatList.get(options2)) >= 37.3) {
                            otherGroupList.get(position).setHas_symptom(true);
                            otherGroupList.get(position).setIs_fever(true);
                        }
                        otherGroupCommitAdapter.notifyDataSetChanged();
                        break;
                }
            }
        })

                .setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        Button btnSubmit = v.findViewById(R.id.btnSubmit);
                        btnSubmit.setText(getResources().getString(R.string.yes));
                        Button btnCancel = v.findViewById(R.id.btnCancel);
                        btnSubmit.setTextColor(getResources().getColor(R.color.color_4bc57c));
                        btnCancel.setTextColor(getResources().getColor(com.chinaums.pppay.R.color.gray));
                        btnSubmit.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                // pvCustomOptions is assigned after the builder finishes but
                                // before show, so the field is already set by the time a button
                                // can be pressed.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false);

        pvCustomOptions = pickerBuilder.build();

        // The second wheel gets the same ten decimals for each of the seven whole degrees, so any
        // degree can be paired with any of .0 to .9.
        List<List<String>> optionsLists = new ArrayList<>();
        for (int i = 0; i < temptureList.size(); i++) {
            optionsLists.add(temptureFloatList);
        }

        pvCustomOptions.setPicker(temptureList, optionsLists);
        // Restores the previous pick. The saved indexes are always within range because both
        // wheels keep fixed sizes.
        pvCustomOptions.setSelectOptions(selectOptions1, selectOptions2);
        pvCustomOptions.show();
    }

    /**
     * peekDecorView returns null if the window has no decor view yet, and in that case nothing is
     * hidden.
     */
    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * On commit, the results of any earlier attempt are cleared, and only students' photos are
     * queued: each RecordMedia whose isLocal() is false. Each queued photo gets a random UUID,
     * batch id 0, the media's item id, and the compressed path when one exists, otherwise the
     * original path.
     */
    @OnClick({R.id.tv_commit, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                imageBack.clear();
                mUploadPhotoList.clear();
                for (DailyInfoModel.GuardiansBean studentsBean : studentList) {
                    for (RecordMedia recordMedia : studentsBean.getUploadPhotoList()) {
                        if (!recordMedia.isLocal()) {
                            RecordUploadPhoto uploadPhoto = new RecordUploadPhoto();
                            uploadPhoto.setBatchId(0L);
                            uploadPhoto.setUuid(UUID.randomUUID().toString());
                            uploadPhoto.setCalssId(recordMedia.getItemId());
                            if (recordMedia.isCompressed()) {
                                uploadPhoto.setPhotoUri(recordMedia.getCompressPath());
                            } else {
                                uploadPhoto.setPhotoUri(recordMedia.getPath());
                            }
                            mUploadPhotoList.add(uploadPhoto);
                        }
                    }
                }
                // If photos were queued, the loading dialog opens and submission waits for
                // refreshPhotoDone. Otherwise the entries are checked and submitted at once.
                if (mUploadPhotoList != null && !mUploadPhotoList.isEmpty()) {
                    showLoadDialog();
                    uploadPhotos();
                } else {
                    commitDailyInfo();
                }
                break;
            // The refresh view opens DailyEpidemicActivity with isAdd set to false.
            case R.id.tv_refresh:
                Intent intent = new Intent(act, DailyEpidemicActivity.class);
                intent.putExtra("isAdd",false);
                act.startActivity(intent);
                break;
        }
    }

    /**
     * The queued photos go to FeedBackImageUploadService as a parcelable list. refreshPhotoDone
     * counts the VisitingFeedBackImageEvent posts against this list's size.
     */
    private void uploadPhotos() {
        Intent intent = new Intent(act, FeedBackImageUploadService.class);
        intent.putParcelableArrayListExtra("uploadRecordPhotoList", mUploadPhotoList);
        act.startService(intent);
    }

    /**
     * Checks all three lists and posts them as one JSON body. An entry fails if any of the
     * following holds: temperature is null; location is empty; has_symptom is null; has_symptom is
     * true but no symptom flag is true; or the other-symptom flag is true with an empty
     * description. For example, has_symptom true with only cough true passes, and has_symptom
     * false skips the symptom checks entirely.
     */
    private void commitDailyInfo() {
        JsonObject selectData = new JsonObject();

        JsonArray parentsArray = new JsonArray();
        JsonArray otherParentsArray = new JsonArray();
        JsonArray studentsArray = new JsonArray();

        boolean hasError = false;
        boolean studentHasError = false;
        boolean otherParentHasError = false;

        // The guardian loop stops at the first entry that fails, so nothing after it is
        // serialized.
        for (DailyInfoModel.GuardiansBean guardiansBean:groupList
        ) {
            if (guardiansBean.getTemperature() == null || StringUtil.isEmpty(String.valueOf(guardiansBean.getTemperature())) || StringUtil.isEmpty(guardiansBean.getLocation()) || guardiansBean.getHas_symptom() == null
                    || (guardiansBean.getHas_symptom() && ((
                    (guardiansBean.getHas_dyspnea() == null || !guardiansBean.getHas_dyspnea()) &&
                            (guardiansBean.getHas_cough() == null || !guardiansBean.getHas_cough()) &&
                            (guardiansBean.getIs_fever() == null || !guardiansBean.getIs_fever()) &&
                            (guardiansBean.getHas_other_symptom() == null || !guardiansBean.getHas_other_symptom())) ||
                    ((guardiansBean.getHas_other_symptom() != null && guardiansBean.getHas_other_symptom()) && StringUtil.isEmpty(guardiansBean.getOther_symptom_desc()))))
            ) {
                hasError = true;
                break;
            }else {
                // Each entry that passes is serialized with Gson exactly as the bean stands,
                // including the edits made on screen.
                parentsArray.add(new Gson().toJsonTree(guardiansBean));
            }
        }

        for (DailyInfoModel.GuardiansBean guardiansBean:studentList
        ) {
            if (guardiansBean.getTemperature() == null || StringUtil.isEmpty(String.valueOf(guardiansBean.getTemperature())) || StringUtil.isEmpty(guardiansBean.getLocation()) || guardiansBean.getHas_symptom() == null
                    || (guardiansBean.getHas_symptom() && ((
                    (guardiansBean.getHas_dyspnea() == null || !guardiansBean.getHas_dyspnea()) &&
                            (guardiansBean.getHas_cough() == null || !guardiansBean.getHas_cough()) &&
                            (guardiansBean.getIs_fever() == null || !guardiansBean.getIs_fever()) &&
                            (guardiansBean.getHas_other_symptom() == null || !guardiansBean.getHas_other_symptom())) ||
                    ((guardiansBean.getHas_other_symptom() != null && guardiansBean.getHas_other_symptom()) && StringUtil.isEmpty(guardiansBean.getOther_symptom_desc()))))
            ) {
                studentHasError = true;
                break;
            }else {
                // Each upload result whose id equals this student's person id adds its key as a
                // file URL. A student with no matching result gets an empty list.
                ArrayList<DailyInfoModel.GuardiansBean.FilesBean> filesBeans = new ArrayList<>();
                for (VisitingFeedBackImageEvent visitingFeedBackImageEvent : imageBack
                ) {
                    if (visitingFeedBackImageEvent.getId() == guardiansBean.getPerson_id()) {
                        DailyInfoModel.GuardiansBean.FilesBean filesBean = new DailyInfoModel.GuardiansBean.FilesBean();
                        filesBean.setUrl(visitingFeedBackImageEvent.getKey());
                        filesBeans.add(filesBean);
                    }
                }

                // The file list is set on the bean before serialization so that the uploaded keys
                // are sent in the body.
                guardiansBean.setFiles(filesBeans);

                studentsArray.add(new Gson().toJsonTree(guardiansBean));

            }
        }

        for (DailyInfoModel.GuardiansBean guardiansBean:otherGroupList
        ) {
            if (guardiansBean.getTemperature() == null || StringUtil.isEmpty(String.valueOf(guardiansBean.getTemperature())) || StringUtil.isEmpty(guardiansBean.getLocation()) || guardiansBean.getHas_symptom() == null
                    || (guardiansBean.getHas_symptom() && ((
                    (guardiansBean.getHas_dyspnea() == null || !guardiansBean.getHas_dyspnea()) &&
                            (guardiansBean.getHas_cough() == null || !guardiansBean.getHas_cough()) &&
                            (guardiansBean.getIs_fever() == null || !guardiansBean.getIs_fever()) &&
                            (guardiansBean.getHas_other_symptom() == null || !guardiansBean.getHas_other_symptom())) ||
                    ((guardiansBean.getHas_other_symptom() != null && guardiansBean.getHas_other_symptom()) && StringUtil.isEmpty(guardiansBean.getOther_symptom_desc()))))
            ) {
                otherParentHasError = true;
                break;
            }else {
                otherParentsArray.add(new Gson().toJsonTree(guardiansBean));
            }
        }

        // Student errors are checked first, so when both kinds occur only the student hint is
        // shown. The loading dialog is closed here because the upload path may have opened it.
        if (studentHasError){
            cancelLoadDialog();
            showToast(R.string.string_student_info_hint);
            return;
        }

        // errors in the other guardians also show the guardian hint
        if (hasError || otherParentHasError){
            cancelLoadDialog();
            showToast(R.string.string_group_info_hint);
            return;
        }

        // The body has three arrays under the keys other_guardians, students and guardians, which
        // hold the entries that passed the checks.
        selectData.add("other_guardians",otherParentsArray);
        selectData.add("students",studentsArray);
        selectData.add("guardians",parentsArray);

        showLoadDialog();
        // The response body is not parsed, because analyseResult returns null. onSuccess only
        // shows the success dialog, and onCompleted closes the loading dialog.
        HttpManager.post("/api/healthupdate/app/submit_temperature/", selectData, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onSuccess(Object model) {
                showSuccessDialog();
            }

            @Override
            public Object analyseResult(String json) {
                return null;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }


    /**
     * Confirming the dialog both dismisses it and finishes this activity.
     */
    private void showSuccessDialog() {
        CardSuccessDialog.Builder builder = new CardSuccessDialog.Builder(act);
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Reloads from the server. The lists are refilled and the adapters rebuilt, so any unsaved
     * edits on screen are replaced by the server data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        getDefaultInfo();
    }

    /**
     * Merges the picked images into the bean of the photo adapter that onAdapterEvent stored most
     * recently, so that adapter must be reported before the picker returns. For example, with a
     * and b already selected and a new pick of b and c, b is marked checked and only c is added.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectedMediaList = visitingAddSonPictureAdapter.getGuardiansBean().getSelectList();
                    ArrayList<RecordMedia> uploadPhotoList = visitingAddSonPictureAdapter.getGuardiansBean().getUploadPhotoList();
                    List<LocalMedia> newSelectedMediaList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectedMediaList
                    ) {
                        for (LocalMedia newLocalMedia : newSelectedMediaList
                        ) {
                            // A newly picked image with the same path as an existing one is marked
                            // checked, which keeps it from being added a second time below.
                            if (localMedia.getPath().equals(newLocalMedia.getPath()))
                                newLocalMedia.setChecked(true);

                        }
                    }
                    // Each unchecked image is added to both selectList and uploadPhotoList, tagged
                    // with the adapter's item id so that the upload can be tied back to its row.
                    for (LocalMedia media : newSelectedMediaList) {
                        if (!media.isChecked()) {
                            RecordMedia uploadPhoto = new RecordMedia();
                            uploadPhoto.setPath(media.getPath());
                            uploadPhoto.setCompressed(media.isCompressed());
                            uploadPhoto.setCompressPath(media.getCompressPath());
                            uploadPhoto.setItemId(visitingAddSonPictureAdapter.getItemId());
                            selectedMediaList.add(media);
                            uploadPhotoList.add(uploadPhoto);
                        }
                    }
                    // The updated lists are written back to the bean and to the adapter, and the
                    // adapter is then redrawn.
                    visitingAddSonPictureAdapter.getGuardiansBean().setSelectList(selectedMediaList);
                    visitingAddSonPictureAdapter.getGuardiansBean().setUploadPhotoList(uploadPhotoList);
                    visitingAddSonPictureAdapter.setList(selectedMediaList, uploadPhotoList);
                    visitingAddSonPictureAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Set only by onAdapterEvent. It decides which person's photo grid receives the next picker
     * result.
     */
    private VisitingAddSonPictureAdapter visitingAddSonPictureAdapter;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdapterEvent(AdapterEvent event) {
        // Each event replaces the stored adapter, so the most recent event decides where the next
        // picker result lands.
        visitingAddSonPictureAdapter = event.getVisitingAddSonPictureAdapter();

    }

    /**
     * Submits once every queued photo has reported success. For example, with three photos queued,
     * the third successful event calls commitDailyInfo, which reads the keys collected in
     * imageBack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPhotoDone(VisitingFeedBackImageEvent event) {
        // A failed upload stops this attempt: it is not counted, so nothing is submitted.
        if (!event.isOk()) {
            cancelLoadDialog();
            showToast(R.string.string_epidemic_upload_failed);
            return;
        }
        imageBack.add(event);
        if (imageBack.size() == mUploadPhotoList.size()) {
            commitDailyInfo();
        }
    }
}
