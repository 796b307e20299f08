/*
 * Lets the user rewrite the text of one moment while its pictures stay on view. onBindFinish reads
 * the MonentItem from the intent, fills the text box and a three-column picture grid, and wires
 * back and save. save sends only the trimmed text in a PUT to the URL built from the item's batch
 * id, closes the dialog once the request completes, and closes the screen only when the reply has
 * status 1.
 */
package com.zenvetia.diibear.module.photo;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.event.MonmentRefreshEvent;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.MonentItem;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.moments.adapter.CommentPicAdapter;

/**
 * Edits the text of one's own moment ("INFANT_PHOTO"); "isVideo" tells whether it holds a video.
 * Saving sends the new text to the batch and posts MonmentRefreshEvent.
 */
public class EditUploadPhoto2Activity extends BaseActivity {
    private MonentItem monentItem;
    private EditText et_content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_upload_photo2;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // The extra must be present, because the next lines read from it straight away.
        monentItem = (MonentItem) getIntent().getSerializableExtra("INFANT_PHOTO");
        et_content = findViewById(R.id.et_content);
        et_content.setText(monentItem.getComments_and_observations());
        RecyclerView rv_pic = findViewById(R.id.rv_pic);
        rv_pic.setLayoutManager(new GridLayoutManager(this, 3));
        rv_pic.setAdapter(new CommentPicAdapter(act, monentItem.getMonentPhotos()));
        findViewById(R.id.b_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String text = et_content.getText().toString().trim();
        // Trimmed first, so text made only of spaces is refused with a message and nothing is
        // sent.
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.text_edit_empty);
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("comments_and_observations", text);
        showLoadDialog();
        // The item's batch id is formatted into the URL template; the body carries nothing but the
        // new text.
        HttpManager.put(String.format(ApiContainer.SVC_PUT_TO_GET_BATCH_ID, monentItem.getBanchid()), params, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String body) {
                JsonObject object = new JsonParser().parse(body).getAsJsonObject();
                // True only when "status" exists and equals 1; a reply without it counts as
                // failure.
                return object.has("status") && object.get("status").getAsInt() == 1;
            }

            @Override
            public void onSuccess(Boolean result) {
                // On false the screen stays open with the text kept, and onCompleted still closes
                // the dialog.
                if (result) {
                    postEvent(new MonmentRefreshEvent(true));
                    finish();
                }
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }
}
