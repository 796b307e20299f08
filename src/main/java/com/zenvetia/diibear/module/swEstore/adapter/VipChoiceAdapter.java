/*
 * Binds each VIP card to a row showing its name, its lowest price after a ￥ sign, and a background
 * colour chosen by its select flag.
 */
package com.zenvetia.diibear.module.swEstore.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.VipCardBean;

import java.util.List;

/**
 * The VIP cards on sale: name and price; the chosen card is highlighted.
 */
public class VipChoiceAdapter extends BaseQuickAdapter<VipCardBean.DataBean.CardsListBean, BaseViewHolder> {

    private Context context;

    public VipChoiceAdapter(int layoutResId, List<VipCardBean.DataBean.CardsListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCardBean.DataBean.CardsListBean item) {
        helper.setText(R.id.tv_card_name, item.getCard_name());
        helper.setText(R.id.tv_card_price, "￥" + item.getVip_lowprice());
        // The colour is set on every bind, so a recycled row never keeps the highlight of the card
        // it showed before.
        helper.itemView.setBackgroundColor(ContextCompat.getColor(context,
                item.isSelect() ? R.color.vip_card_selected : R.color.vip_card_normal));
    }
}
