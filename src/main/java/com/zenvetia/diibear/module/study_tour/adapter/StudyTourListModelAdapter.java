/*
 * Shows each module name as a chip whose fill colour cycles through four fixed colours by the
 * chip's position in the strip.
 */
package com.zenvetia.diibear.module.study_tour.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;

import java.util.List;

/**
 * 章节板块名
 */

public class StudyTourListModelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    //每个板块的颜色
    private String[] modelColor = new String[]{
            "#F0E9FB",
            "#EEF7FD",
            "#F8F8DD",
            "#E9ECFD",
    };

    public StudyTourListModelAdapter(List<String> data) {
        super(R.layout.study_tour_list_model_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvSelect = helper.getView(R.id.tv_select);
        // mutate gives this chip its own drawable state, so changing its fill does not recolour
        // other chips that use the same background resource. With four colours, the chip at
        // position 6 gets modelColor[2].
        GradientDrawable tvSelectBackground = (GradientDrawable) tvSelect.getBackground().mutate();
        tvSelectBackground.setColor(Color.parseColor(modelColor[helper.getLayoutPosition() % modelColor.length]));
        tvSelect.setText(item);
    }
}
