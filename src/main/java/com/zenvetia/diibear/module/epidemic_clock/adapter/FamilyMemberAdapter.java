package com.zenvetia.diibear.module.epidemic_clock.adapter;

import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.epidemic.FamilyInfoModel;

import java.util.List;

/**
 * One row per family member: name and relationship typed in place (reported through
 * OnTextChangedListener, as in the check-in), the kind and the delete as child clicks.
 */
public class FamilyMemberAdapter extends BaseQuickAdapter<FamilyInfoModel.MemberBean, BaseViewHolder> {

    private CommitDailyInfoAdapter.OnTextChangedListener onTextChangedListener;

    public FamilyMemberAdapter(int layoutResId, List<FamilyInfoModel.MemberBean> data) {
        super(layoutResId, data);
    }

    public void setOnTextChangedListener(CommitDailyInfoAdapter.OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyInfoModel.MemberBean item) {
        helper.setIsRecyclable(false);
        watch(helper, R.id.et_name, item.getName());
        watch(helper, R.id.et_relation, item.getRelationship());
        helper.setText(R.id.tv_kind, mContext.getString("other_guardians".equals(item.getKind())
                ? R.string.string_epidemic_kind_other : R.string.string_epidemic_kind_guardian));
        helper.addOnClickListener(R.id.tv_kind);
        helper.addOnClickListener(R.id.tv_delete);
    }

    /** Shows the text, then reports the user's changes (the old watcher is taken off first). */
    private void watch(BaseViewHolder helper, int id, String text) {
        EditText editText = helper.getView(id);
        if (editText.getTag() instanceof CommitDailyInfoAdapter.MyTextWatcher) {
            editText.removeTextChangedListener((CommitDailyInfoAdapter.MyTextWatcher) editText.getTag());
        }
        editText.setText(text);
        CommitDailyInfoAdapter.MyTextWatcher watcher = new CommitDailyInfoAdapter.MyTextWatcher(editText, helper.getLayoutPosition(), onTextChangedListener);
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }
}
