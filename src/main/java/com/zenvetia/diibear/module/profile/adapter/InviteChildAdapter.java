/*
 * Binds each InviteChild to a grid cell: name and relation text, plus an avatar loaded from its
 * URL.
 */
package com.zenvetia.diibear.module.profile.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.InviteChild;
import com.zenvetia.diibear.util.BitmapUtils;

import java.util.List;

/**
 * The family screen's children grid: avatar, full name, and the guardian's relation to the child.
 */
public class InviteChildAdapter extends BaseQuickAdapter<InviteChild, BaseViewHolder> {
    /**
     * Used only to load avatars.
     */
    private Context context;

    public InviteChildAdapter(int layoutResId, List<InviteChild> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteChild item) {
        // Sets the text shown for the child's name.
        helper.setText(R.id.tv_name, item.getFullname());
        helper.setText(R.id.tv_relation, item.getRelation());
        // The default avatar is given as both the placeholder and the error image, so a missing or
        // failed avatar still shows it.
        BitmapUtils.loadBitmap(context, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar),
                R.drawable.ic_invite_avatar_default, R.drawable.ic_invite_avatar_default);
    }
}
