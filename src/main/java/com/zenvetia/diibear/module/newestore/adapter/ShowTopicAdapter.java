/*
 * Lists ShowVideoTopic items in item_show_topic rows, writing each name with a "#" prefix into
 * tv_topic_name; the row taps are handled by the activity that owns the list.
 */
package com.zenvetia.diibear.module.newestore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.model.ShowVideoTopic;

import java.util.List;

/**
 * The topics to post a show video under, one "#name" per row.
 */
public class ShowTopicAdapter extends BaseQuickAdapter<ShowVideoTopic, BaseViewHolder> {

    public ShowTopicAdapter(List<ShowVideoTopic> data) {
        super(R.layout.item_show_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowVideoTopic item) {
        // Same "#" prefix the activity puts on the chosen topic's title.
        helper.setText(R.id.tv_topic_name, "#" + item.getName());
    }
}
