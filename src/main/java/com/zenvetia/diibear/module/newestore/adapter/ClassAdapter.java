package com.zenvetia.diibear.module.newestore.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.parentinvite.InviteClass;

import java.util.List;

/**
 * The classes to choose from: one check box per class, ticked while the class is chosen.
 */
public class ClassAdapter extends BaseQuickAdapter<InviteClass, BaseViewHolder> {

    public ClassAdapter(List<InviteClass> data) {
        super(R.layout.item_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteClass item) {
        CheckBox cb_class = helper.getView(R.id.cb_class);
        cb_class.setText(item.getName());
        cb_class.setChecked(item.isChoice());
        helper.addOnClickListener(R.id.cb_class);
    }
}
