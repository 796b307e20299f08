/*
 * Family list behind the daily check-in. onBindFinish reads isAdd, builds the two lists and starts
 * two independent requests: one fills the children and members from the server, the other decides
 * whether the first-registration hint shows. Member edits go straight into the memberList objects:
 * typing arrives through the adapter's text listener, kind toggles and deletes through child
 * clicks, and new rows come from tv_add. A save sends every member as JSON to the register or edit
 * endpoint. It goes only after the confirmation tick is on and each member has a name and a
 * relationship.
 */
package com.zenvetia.diibear.module.epidemic_clock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.epidemic.FamilyInfoModel;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.epidemic_clock.adapter.CommitDailyInfoAdapter;
import com.zenvetia.diibear.module.epidemic_clock.adapter.FamilyMemberAdapter;
import com.zenvetia.diibear.module.epidemic_clock.event.RefreshEvent;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.StringUtil;
import com.zenvetia.diibear.view.TitleBar;

import java.util.ArrayList;

/**
 * Registers ("isAdd" true) or edits the family the daily check-in reports on: the children are
 * shown, the members living with them are added, changed or deleted. A save or a delete posts
 * RefreshEvent so the check-in loads again.
 */
public class DailyEpidemicActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_child_list)
    RecyclerView rvChildList;
    @BindView(R.id.rv_home_list)
    RecyclerView rvHomeList;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.scroll_all)
    ScrollView scrollAll;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.rl_3)
    RelativeLayout rl3;
    @BindView(R.id.iv_touch_yes)
    ImageView iv_touch_yes;

    /**
     * Read once from the "isAdd" extra and false when absent; true sends saves to REGISTER_INFO,
     * false to EDIT_INFO.
     */
    private boolean isAdd;
    /** The "information is true" tick, which a save needs. */
    private boolean confirmed;

    /**
     * Both lists back their adapters directly and are cleared and refilled in place, so the
     * adapters never need a new list.
     */
    private ArrayList<FamilyInfoModel.MemberBean> childList = new ArrayList<>();
    private ArrayList<FamilyInfoModel.MemberBean> memberList = new ArrayList<>();
    private BaseQuickAdapter<FamilyInfoModel.MemberBean, BaseViewHolder> childAdapter;
    private FamilyMemberAdapter memberAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_epidemic;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        titleBar.setTitle(R.string.string_epidemic_family_title);
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        initRecycle();
        getFamilyInfo();
        getIsFirstRegister();
    }

    private void initRecycle() {
        rvChildList.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so both lists move with the enclosing ScrollView.
        rvChildList.setNestedScrollingEnabled(false);
        // Child rows only show a name and cannot be edited here.
        childAdapter = new BaseQuickAdapter<FamilyInfoModel.MemberBean, BaseViewHolder>(R.layout.item_epidemic_child, childList) {
            @Override
            protected void convert(BaseViewHolder helper, FamilyInfoModel.MemberBean item) {
                helper.setText(R.id.tv_child_name, item.getName());
            }
        };
        rvChildList.setAdapter(childAdapter);

        rvHomeList.setLayoutManager(new LinearLayoutManager(this));
        rvHomeList.setNestedScrollingEnabled(false);
        memberAdapter = new FamilyMemberAdapter(R.layout.item_epidemic_member, memberList);
        rvHomeList.setAdapter(memberAdapter);
        // Receives the row position and new text of an edited field and stores the text straight
        // in that member, with no notify.
        memberAdapter.setOnTextChangedListener(new CommitDailyInfoAdapter.OnTextChangedListener() {
            @Override
            public void onTextChanged(View view, int position, String text, boolean isAll) {
                // Only the name and relationship ids are handled; other ids change nothing.
                switch (view.getId()) {
                    case R.id.et_name:
                        memberList.get(position).setName(text);
                        break;
                    case R.id.et_relation:
                        memberList.get(position).setRelationship(text);
                        break;
                }
            }
        });
        memberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes memberList, the adapter's own data.
                FamilyInfoModel.MemberBean member = memberList.get(position);
                switch (view.getId()) {
                    case R.id.tv_kind:
                        // "other_guardians" becomes "guardians"; any other kind, null included,
                        // becomes "other_guardians".
                        member.setKind("other_guardians".equals(member.getKind()) ? "guardians" : "other_guardians");
                        // Rebinding the rows refreshes the kind label from the changed member.
                        memberAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_delete:
                        deleteMember(member);
                        break;
                }
            }
        });
    }

    private void getFamilyInfo() {
        // The dialog is dismissed in onCompleted.
        showLoadDialog();
        HttpManager.get(ApiContainer.SHOW_INFO, act, new HttpManager.OnResponse<FamilyInfoModel>() {
            @Override
            public FamilyInfoModel analyseResult(String json) {
                return JsonUtils.fromJson(json, FamilyInfoModel.class);
            }

            @Override
            public void onSuccess(FamilyInfoModel model) {
                // The reply replaces both lists; a null model or a null part leaves that list
                // empty.
                childList.clear();
                memberList.clear();
                if (model != null) {
                    if (model.getStudents() != null) {
                        childList.addAll(model.getStudents());
                    }
                    if (model.getMembers() != null) {
                        memberList.addAll(model.getMembers());
                    }
                }
                childAdapter.notifyDataSetChanged();
                memberAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /** The reminder is shown while the family has not been registered yet. */
    private void getIsFirstRegister() {
        // Runs alongside getFamilyInfo with no dialog, so the two replies may arrive in either
        // order.
        HttpManager.get(ApiContainer.IS_FIRST_REGISTER, act, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String json) {
                // Needs a JSON object with a boolean "is_first_register"; if the key is missing,
                // get returns null and the call throws.
                return new JsonParser().parse(json).getAsJsonObject().get("is_first_register").getAsBoolean();
            }

            @Override
            public void onSuccess(Boolean isFirst) {
                tvHint.setVisibility(isFirst ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** A member not saved yet only leaves the list; a saved one is deleted on the server. */
    private void deleteMember(final FamilyInfoModel.MemberBean member) {
        // A person_id of 0 is taken as not yet on the server, so the row is only dropped locally
        // and no request is sent.
        if (member.getPerson_id() == 0) {
            memberList.remove(member);
            memberAdapter.notifyDataSetChanged();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("person_id", member.getPerson_id());
        showLoadDialog();
        // The row leaves the list only in onSuccess, once the server has accepted the delete.
        HttpManager.post(ApiContainer.MEMBER_DELETE, body, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String json) {
                // The reply body is not used, so onSuccess gets null.
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                memberList.remove(member);
                memberAdapter.notifyDataSetChanged();
                postEvent(new RefreshEvent());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    @OnClick({R.id.tv_add, R.id.tv_commit, R.id.iv_touch_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // New rows start as "guardians" with no name or relationship, so a save is refused
                // until both are typed.
                FamilyInfoModel.MemberBean member = new FamilyInfoModel.MemberBean();
                member.setKind("guardians");
                memberList.add(member);
                memberAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_touch_yes:
                // Each tap flips the tick and its image; commitFamilyInfo checks confirmed.
                confirmed = !confirmed;
                iv_touch_yes.setImageResource(confirmed ? R.drawable.ic_epidemic_select : R.drawable.ic_epidemic_default);
                break;
            case R.id.tv_commit:
                commitFamilyInfo();
                break;
        }
    }

    private void commitFamilyInfo() {
        if (!confirmed) {
            showToast(R.string.string_epidemic_family_confirm_hint);
            return;
        }
        JsonArray members = new JsonArray();
        for (FamilyInfoModel.MemberBean member : memberList) {
            // One member missing a name or relationship stops the whole save with a toast, and
            // nothing is sent. An empty memberList passes and sends "members" as an empty array.
            if (StringUtil.isEmpty(member.getName()) || StringUtil.isEmpty(member.getRelationship())) {
                showToast(R.string.string_epidemic_family_info_hint);
                return;
            }
            members.add(new Gson().toJsonTree(member));
        }
        JsonObject body = new JsonObject();
        body.add("members", members);
        showLoadDialog();
        // isAdd picks the endpoint. On success the screen shows a toast, posts RefreshEvent and
        // closes, while onCompleted hides the dialog.
        HttpManager.post(isAdd ? ApiContainer.REGISTER_INFO : ApiContainer.EDIT_INFO, body, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String json) {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                showToast(R.string.string_epidemic_family_saved);
                postEvent(new RefreshEvent());
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }
}
