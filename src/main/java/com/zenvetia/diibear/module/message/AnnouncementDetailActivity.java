/*
 * Fills the announcement screen from the Common object in the intent, lists each attachment name
 * as a plain line of text, then calls confirmRead. confirmRead is static, so other screens holding
 * a BaseActivity can mark an announcement read the same way. It posts the current child's id and
 * the announcement's id as a form, and on status 1 shows a toast and posts AnnounceReadEvent.
 */
package com.zenvetia.diibear.module.message;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.Common;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.message.event.AnnounceReadEvent;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * One announcement: title, sender, date, text and attachments. Opening an unread one confirms it read
 * for the current child, and the news list hears {@link AnnounceReadEvent}.
 */
public class AnnouncementDetailActivity extends BaseActivity {

    /**
     * These fields are assigned by AnnouncementDetailActivity_ViewBinding.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_attachments)
    LinearLayout llAttachments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announcement_detail;
    }

    @Override
    protected void onBindFinish() {
        // Read under HappeningActivity.EXTRA_HAPPENING, the same key HappeningDetailActivity
        // reads, but cast to Common here.
        Common common = (Common) getIntent().getSerializableExtra(HappeningActivity.EXTRA_HAPPENING);
        titleBar.setTitle(R.string.news_type_announcement);
        tvTitle.setText(common.getTitle());
        tvSubmit.setText(common.getSubmitBy());
        tvDate.setText(common.getDateTime());
        tvContent.setText(common.getContent());
        if (common.getAttachments() != null) {
            for (Common.AnnAttachment attachment : common.getAttachments()) {
                // Each attachment becomes a TextView with no click listener, showing the
                // attachments label, a full-width colon and the name.
                TextView name = new TextView(act);
                name.setText(getString(R.string.news_attachments) + "：" + attachment.getName());
                llAttachments.addView(name);
            }
        }
        confirmRead(this, common);
    }

    /** Confirms an unread announcement read for the current child, then posts AnnounceReadEvent. */
    public static void confirmRead(final BaseActivity act, Common common) {
        // An announcement that is already read sends nothing and posts no event.
        if (common.isRead()) {
            return;
        }
        Map<String, String> form = new HashMap<>();
        // Ids go into the form as decimal strings; for example, child 12 becomes "12".
        form.put("student", "" + GlobalParams.currentChild.getId());
        form.put("announcement", "" + common.getId());
        HttpManager.postForm(ApiContainer.CONFIRM_READ_ANNOUNCEMENT, form, act, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public JsonObject analyseResult(String body) {
                return JsonUtils.fromJson(body, JsonObject.class);
            }

            @Override
            public void onSuccess(JsonObject result) {
                // Only status 1 leads to the toast and the event; any other reply is silent.
                if (result.get("status").getAsInt() == 1) {
                    act.showToast(R.string.news_read_confirmed);
                    act.postEvent(new AnnounceReadEvent());
                }
            }
        });
    }
}
