/*
 * Gathers a video, a title, an optional description and an optional topic, then publishes them in
 * two requests. A video goes from the gallery picker to the preview screen and only then into
 * setVideo, and onActivityResult tells the two returns apart by request code. videoPath is the
 * state that the add button and commit both read. commit uploads the file as a form, and the id in
 * that reply is what create needs to send the post. The loading dialog stays open across both
 * requests. Topics load once at start into the list shown by ShowTopicAdapter.
 */
package com.zenvetia.diibear.module.newestore;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.model.ShowVideoTopic;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.newestore.adapter.ShowTopicAdapter;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.StringUtil;
import com.zenvetia.diibear.view.EditTextWithScrollView;
import com.zenvetia.diibear.view.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布秀视频: one video (picked, previewed in CameraPreviewActivity and taken with "使用"), a title, an optional
 * description and an optional topic. The video is uploaded first, then the post is created with its id.
 */
public class AddShowVideoActivity extends BaseActivity {

    /**
     * Request code for the preview screen; it must differ from PictureConfig.CHOOSE_REQUEST so
     * onActivityResult can route the two results.
     */
    private static final int REQUEST_PREVIEW = 1001;
    /**
     * Used here only as the denominator of the counter text: 12 typed characters show "12/200".
     */
    private static final int MAX_DESCRIPTION = 200;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_description)
    EditTextWithScrollView etDescription;
    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;
    @BindView(R.id.rl_description)
    RelativeLayout rlDescription;
    @BindView(R.id.iv_add_video)
    RoundedImageView ivAddVideo;
    @BindView(R.id.rl_add_pic)
    RelativeLayout rlAddPic;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_topic)
    ImageView iv_topic;
    @BindView(R.id.tv_topic_title)
    TextView tv_topic_title;
    @BindView(R.id.tv_label_title)
    TextView tv_label_title;
    @BindView(R.id.rv_label_list)
    RecyclerView rv_label_list;

    /**
     * Null means no video is chosen; setVideo is its only writer, and commit refuses to run while
     * it is null.
     */
    private String videoPath;
    /**
     * Shared with topicAdapter; getTopics refills it in place so the adapter keeps the same list.
     */
    private List<ShowVideoTopic> topics = new ArrayList<>();
    /**
     * Null until a row is tapped; create adds topic_id only when it is set.
     */
    private ShowVideoTopic topic;
    private ShowTopicAdapter topicAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_show_video;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initView();
        getTopics();
    }

    private void initView() {
        titleBar.setTitle(getString(R.string.show_video_add));
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit from the full current length.
                idEditorDetailFontCount.setText(s.length() + "/" + MAX_DESCRIPTION);
            }
        });
        iv_delete.setOnClickListener(v -> setVideo(null));
        topicAdapter = new ShowTopicAdapter(topics);
        rv_label_list.setLayoutManager(new LinearLayoutManager(this));
        rv_label_list.setAdapter(topicAdapter);
        // Choosing a row stores the topic, shows it as "#name" and collapses the list again.
        topicAdapter.setOnItemClickListener((adapter, view, position) -> {
            topic = topics.get(position);
            tv_topic_title.setText("#" + topic.getName());
            rv_label_list.setVisibility(View.GONE);
        });
        // Starts in the no-video state: placeholder image, with delete and play hidden.
        setVideo(null);
    }

    @OnClick({R.id.iv_add_video, R.id.tv_commit, R.id.tv_topic_title, R.id.tv_label_title})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_video:
                // With no video, opens the picker for a single video with the camera allowed; once
                // a video is set, the same tap shows it in the preview again.
                if (videoPath == null) {
                    PictureSelector.create(act)
                            .openGallery(PictureMimeType.ofVideo())
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(1)
                            .selectionMode(PictureConfig.SINGLE)
                            .isCamera(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    preview(videoPath);
                }
                break;
            case R.id.tv_topic_title:
            case R.id.tv_label_title:
                // Either label toggles the topic list between shown and hidden.
                rv_label_list.setVisibility(rv_label_list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    /** The picked video plays in CameraPreviewActivity; its "使用" hands it back as the post's video. */
    private void preview(String path) {
        startActivityForResult(new Intent(act, CameraPreviewActivity.class).putExtra("url", path), REQUEST_PREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from either screen change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Both request codes read their result through PictureSelector.obtainMultipleResult; an
        // empty list ends handling here.
        List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
        if (media.isEmpty()) {
            return;
        }
        // A pick is sent on to the preview first, and only a result from the preview sets the
        // video, so a video is used only after it has been confirmed there.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            preview(media.get(0).getPath());
        } else if (requestCode == REQUEST_PREVIEW) {
            setVideo(media.get(0).getPath());
        }
    }

    private void setVideo(String path) {
        videoPath = path;
        // One visibility value serves both delete and play, so they always appear and disappear
        // together.
        int shown = path == null ? View.GONE : View.VISIBLE;
        iv_delete.setVisibility(shown);
        iv_play.setVisibility(shown);
        if (path == null) {
            ivAddVideo.setImageResource(R.drawable.visiting_add_pic);
        } else {
            // Glide draws the thumbnail straight from the local file path.
            Glide.with(act).load(path).into(ivAddVideo);
        }
    }

    private void getTopics() {
        HttpManager.get(ApiContainer.ESTORE_SHOW_LIST_TOPIC, act, new HttpManager.OnResponse<List<ShowVideoTopic>>() {
            @Override
            public List<ShowVideoTopic> analyseResult(String result) {
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                // The "data" array is parsed into an array and wrapped by Arrays.asList; that list
                // is only copied into topics, never changed.
                return Arrays.asList(JsonUtils.fromJson(object.get("data").getAsJsonArray(), ShowVideoTopic[].class));
            }

            @Override
            public void onSuccess(List<ShowVideoTopic> result) {
                topics.clear();
                topics.addAll(result);
                topicAdapter.notifyDataSetChanged();
            }
        });
    }

    private void commit() {
        // Trimmed, so a title of spaces is refused; the video is checked before the title.
        String title = etTitle.getText().toString().trim();
        if (videoPath == null) {
            showToast(R.string.show_video_no_video);
            return;
        }
        if (StringUtil.isEmpty(title)) {
            showToast(R.string.show_video_no_title);
            return;
        }
        // Opened here and closed by whichever comes first: a failed upload, a failed create or a
        // successful create.
        showLoadDialog();
        Map<String, Object> form = new HashMap<>();
        form.put("file", videoPath);
        HttpManager.postForm(ApiContainer.ESTORE_SHOW_UPLOAD_VIDEO, form, act, new HttpManager.OnResponse<Long>() {
            @Override
            public Long analyseResult(String result) {
                // The post refers to the upload by the id found at data.id in this reply.
                return new JsonParser().parse(result).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
            }

            @Override
            public void onSuccess(Long videoId) {
                // The title read in commit is passed on, so edits made during the upload do not
                // change it, while the description is read only later in create.
                create(videoId, title);
            }

            @Override
            public void onFailed(int errCode, String message, String returnData) {
                super.onFailed(errCode, message, returnData);
                cancelLoadDialog();
            }
        });
    }

    private void create(long videoId, String title) {
        JsonObject jo = new JsonObject();
        jo.addProperty("video_id", videoId);
        jo.addProperty("title", title);
        // Sent even when empty, as an empty string.
        jo.addProperty("description", etDescription.getText().toString().trim());
        if (topic != null) {
            jo.addProperty("topic_id", topic.getId());
        }
        HttpManager.post(ApiContainer.ESTORE_SHOW_CREATE_VIDEO, jo, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String returnData) {
                // The reply body is not used; reaching onSuccess is all that counts.
                return null;
            }

            @Override
            public void onSuccess(Object response) {
                cancelLoadDialog();
                showToast(R.string.show_video_posted);
                // Closes without setting a result for the calling screen.
                finish();
            }

            @Override
            public void onFailed(int errCode, String message, String returnData) {
                super.onFailed(errCode, message, returnData);
                cancelLoadDialog();
            }
        });
    }
}
