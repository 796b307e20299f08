/*
 * Shows the current guardian's children and relatives as two three-column grids, and lets the user
 * add a child or invite a relative for one of those children. On binding it wires the back button,
 * requests the rejected-students list once and records the current child's id. Each onResume shows
 * the loading dialog and issues three requests: invite permission, children and relatives. Each
 * list callback refills its list in place and notifies its adapter. The children callback also
 * builds parallel name and id lists of kind-0 children, which the relative picker shows and
 * indexes.
 */
package com.zenvetia.diibear.module.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.InviteChild;
import com.zenvetia.diibear.model.InviteParent;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.login.ChildActivity;
import com.zenvetia.diibear.module.login.ChildDetailActivity;
import com.zenvetia.diibear.module.login.parentinvite.InviteRelationshipActivity;
import com.zenvetia.diibear.module.profile.adapter.InviteChildAdapter;
import com.zenvetia.diibear.module.profile.adapter.InviteParentAdapter;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.view.CustomerTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChildAndParentActivity extends BaseActivity {
    @BindView(R.id.b_back)
    ImageButton bBack;
    @BindView(R.id.t_service)
    CustomerTextView tService;
    @BindView(R.id.tv_child_add)
    TextView tvChildAdd;
    @BindView(R.id.rv_child)
    RecyclerView rvChild;
    @BindView(R.id.tv_parent_invite)
    TextView tvParentInvite;
    @BindView(R.id.rv_parent)
    RecyclerView rvParent;
    /**
     * Names of kind-0 children in server order, kept index-aligned with childId so that a picker
     * position maps to an id.
     */
    private List<String> childItems = new ArrayList<>();
    /**
     * Ids matching childItems position by position; getChildData clears and refills both lists
     * together.
     */
    private List<Integer> childId = new ArrayList<>();
    private InviteChildAdapter inviteChildAdapter;
    /**
     * Backing list handed to inviteChildAdapter; it is mutated in place rather than replaced, so
     * the adapter keeps seeing the same list.
     */
    private ArrayList<InviteChild> childList = new ArrayList<>();
    private InviteParentAdapter inviteParentAdapter;
    /**
     * Backing list of inviteParentAdapter, refilled in place the same way as childList.
     */
    private ArrayList<InviteParent> parentList = new ArrayList<>();
    private AlertDialog rejectedDialog;
    /**
     * Id of GlobalParams.currentChild, used to preselect that child in the relative picker; it
     * stays -1 until onBindFinish runs.
     */
    private int studentId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_and_parent;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        bBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Requested here rather than in onResume, so the rejected-students dialog is not raised
        // again each time the screen resumes.
        getRefuse();
        // GlobalParams.currentChild must be non-null at this point; its id is narrowed to int by
        // the cast.
        studentId = (int) GlobalParams.currentChild.getId();
        tService.setText(R.string.string_child_and_parent);
        initRv();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown once per resume. The child, relative and rejected-student requests each dismiss it
        // when they complete; the invite-permission request does not.
        showLoadDialog();
        getCanInvite();
        getChildData();

        getParentData();

    }

    private void initRv() {
        // Three items per row, so seven children fill rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(act, 3);
        rvChild.setLayoutManager(gridLayoutManager);
        // Turns off this grid's own nested scrolling.
        rvChild.setNestedScrollingEnabled(false);
        inviteChildAdapter = new InviteChildAdapter(R.layout.item_invite_new, childList, act);
        rvChild.setAdapter(inviteChildAdapter);
        inviteChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a child opens its detail screen, passing the kind and id of the clicked
                // item.
                InviteChild item = (InviteChild) adapter.getItem(position);
                Intent intent = new Intent(act, ChildDetailActivity.class);
                intent.putExtra("kind", item.getKind());
                intent.putExtra("id", item.getId());
                startActivity(intent);
            }
        });
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(act, 3);
        rvParent.setLayoutManager(gridLayoutManager1);
        rvParent.setNestedScrollingEnabled(false);
        // Both grids use the same item layout; relative items get no click handler.
        inviteParentAdapter = new InviteParentAdapter(R.layout.item_invite_new, parentList, act);
        rvParent.setAdapter(inviteParentAdapter);
    }

    private void getChildData() {
        HttpManager.get("/api/guardians/students/",
                act,
                new HttpManager.OnResponse<List<InviteChild>>() {

                    @Override
                    public List<InviteChild> analyseResult(String response) {
                        JsonObject root = new JsonParser().parse(response).getAsJsonObject();
                        // A missing status or any status other than 1 yields null, which onSuccess
                        // treats as "keep the current list".
                        if (!root.has("status") || root.get("status").getAsInt() != 1) {
                            return null;
                        }
                        JsonArray data = root.get("data").getAsJsonArray();
                        // Arrays.asList gives a fixed-size view over the array; its items are then
                        // copied into childList by addAll.
                        InviteChild[] children = JsonUtils.fromJson(data, InviteChild[].class);
                        return Arrays.asList(children);
                    }

                    @Override
                    public void onSuccess(List<InviteChild> result) {
                        //显示数据
                        if (result != null) {

                            // Clearing and re-adding keeps the list reference the adapter holds,
                            // so notifyDataSetChanged redraws the new items.
                            childList.clear();
                            childList.addAll(result);
                            inviteChildAdapter.notifyDataSetChanged();
                            childItems.clear();
                            childId.clear();
                            // Only kind-0 children reach the picker lists. For example, kinds
                            // [0,1,0] with ids [5,8,9] give childId [5,9], so picker position 1
                            // maps to id 9.
                            for (InviteChild child : result) {
                                if (child.getKind() == 0) {
                                    childItems.add(child.getFullname());
                                    childId.add(child.getId());
                                }

                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Dismisses the loading dialog when this request finishes; the relative
                        // and rejected-student requests do the same, so whichever finishes first
                        // closes it.
                        cancelLoadDialog();
                    }
                });
    }

    private void getParentData() {
        HttpManager.get("/api/guardians/relative/",
                act,
                new HttpManager.OnResponse<List<InviteParent>>() {

                    @Override
                    public List<InviteParent> analyseResult(String response) {
                        JsonObject root = new JsonParser().parse(response).getAsJsonObject();
                        // Same status check as the children request: anything but status 1 leaves
                        // parentList unchanged.
                        if (!root.has("status") || root.get("status").getAsInt() != 1) {
                            return null;
                        }
                        JsonArray data = root.get("data").getAsJsonArray();
                        InviteParent[] parents = JsonUtils.fromJson(data, InviteParent[].class);
                        return Arrays.asList(parents);
                    }

                    @Override
                    public void onSuccess(List<InviteParent> result) {
                        //显示数据
                        if (result != null) {
                            // Refilled in place for the same reason as childList.
                            parentList.clear();
                            parentList.addAll(result);
                            inviteParentAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                    }
                });

    }

    @OnClick({R.id.tv_child_add, R.id.tv_parent_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_child_add:
                Intent intent = new Intent(act, ChildActivity.class);
                // Opens the add-child screen with account_filled set to true and is_off_home set
                // to false.
                intent.putExtra("account_filled", true);
                intent.putExtra("is_off_home", false);
                startActivity(intent);
                break;
            case R.id.tv_parent_invite:
                // Builds a fresh picker on every tap, over whatever childItems holds at that
                // moment.
                initOptionPicker();
                break;
        }
    }

    private void initOptionPicker() {
        // Single-level picker, so only options1, the position in childItems, is used. The builder
        // preselects childId.indexOf(studentId), which is -1 when the current child is not of kind
        // 0 or the list is still empty.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // with no child of kind 0 (or the list not loaded yet) the picker is empty: nothing to invite for
                if (options1 >= childId.size()) {
                    return;
                }
                Intent intent = new Intent(act, InviteRelationshipActivity.class);
                // picker entries are the filtered childItems, so look up the id in the parallel childId list
                intent.putExtra("studentId", childId.get(options1).intValue());
                startActivity(intent);

            }
        })
                .setContentTextSize(20)
                .setSelectOptions(childId.indexOf(studentId))
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(Color.BLACK)

                .setSubmitColor(getResources().getColor(R.color.main_green_color))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .build();
        // The picker entries are the kind-0 names, so positions line up with childId.
        pvOptions.setPicker(childItems);
        pvOptions.show();
    }

    private void initRejectedDialog(String names) {
        // The message is the joined names followed by a string resource. setCancelable(false)
        // means only the OK button closes the dialog, not back or an outside tap.
        rejectedDialog = new AlertDialog.Builder(this)
                .setMessage(names + getResources().getString(R.string.check_unpass))
                .setPositiveButton(
                        android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setCancelable(false)
                .create();
        rejectedDialog.show();
    }

    private void getRefuse() {
        HttpManager.get("/api/guardians/my-rejected-students/",
                act,
                new HttpManager.OnResponse<List<String>>() {

                    @Override
                    public List<String> analyseResult(String response) {
                        JsonObject root = new JsonParser().parse(response).getAsJsonObject();
                        // Any status other than 1 returns null, so no dialog is shown.
                        if (!root.has("status") || root.get("status").getAsInt() != 1) {
                            return null;
                        }
                        JsonArray data = root.get("data").getAsJsonArray();
                        // The data array holds plain strings, one per rejected student.
                        String[] students = JsonUtils.fromJson(data, String[].class);
                        return Arrays.asList(students);
                    }

                    @Override
                    public void onSuccess(List<String> result) {
                        //显示数据
                        if (result != null && !result.isEmpty()) {
                            // Each name is followed by "、" and the last character is then cut off.
                            // For example, ["Amy","Ben"] becomes "Amy、Ben、" and then "Amy、Ben";
                            // the isEmpty check keeps the substring from running on an empty
                            // string.
                            String names = "";
                            for (String student : result) {
                                names = names + student + "、";
                            }
                            initRejectedDialog(names.substring(0, names.length() - 1));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                    }
                });

    }

    private void getCanInvite() {
        HttpManager.get("/api/guardians/can_invite_relative/",
                act,
                new HttpManager.OnResponse<Boolean>() {

                    @Override
                    public Boolean analyseResult(String response) {
                        JsonObject root = new JsonParser().parse(response).getAsJsonObject();
                        if (!root.has("status") || root.get("status").getAsInt() != 1) {
                            return null;
                        }
                        JsonObject data = root.get("data").getAsJsonObject();
                        // Reads data.can_invite as a boolean; a missing status or a status other
                        // than 1 returns null instead.
                        return data.get("can_invite").getAsBoolean();
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        // Null-safe unboxing. Only true changes anything: the invite button is
                        // made visible, while false or null leaves its visibility as it was.
                        if (result != null && result) {
                            tvParentInvite.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailed(int code, String action, String message) {
                        // Only delegates to the base handling; no UI change on failure.
                        super.onFailed(code, action, message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });

    }

}
