/*
 * Lets a parent compose a study tour entry and post it to the server. An entry holds the child's
 * words, the parent's words and one kind of media: up to nine images, one video, or one voice
 * recording. Text comes from AddContentActivity through request codes 1 and 2, or from iFlytek
 * press-to-talk dictation into the child's field. Media comes from PictureSelector or the
 * recording dialog and is kept in selectList, which the grid adapter shows. On release with media,
 * an upload list goes to StudyTourRecordUploadService, and each StudyFeedBackImageEvent is
 * gathered in imageBack; once their count matches the list, submitRecord posts the record with the
 * images, and without media it posts at once.
 */
package com.zenvetia.diibear.module.study_tour;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenvetia.diibear.GlobalParams;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.http.ApiContainer;
import com.zenvetia.diibear.http.HttpManager;
import com.zenvetia.diibear.model.RecordUploadPhoto;
import com.zenvetia.diibear.model.RecordingItem;
import com.zenvetia.diibear.model.study_tour.StudyToueSaveBean;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.module.family_task.adapter.FamilyTaskGridImageAdapter;
import com.zenvetia.diibear.module.family_task.fragment.PlaybackDialogFragment;
import com.zenvetia.diibear.module.family_task.fragment.RecordAudioDialogFragment;
import com.zenvetia.diibear.module.study_tour.service.StudyFeedBackImageEvent;
import com.zenvetia.diibear.module.study_tour.service.StudyTourRecordUploadService;
import com.zenvetia.diibear.util.JsonUtils;
import com.zenvetia.diibear.util.PermissionUtils;
import com.zenvetia.diibear.view.Dialog.PointsShowDialog;
import com.zenvetia.diibear.view.FullyGridLayoutManager;
import com.zenvetia.diibear.view.SpeechJsonParser;
import com.zenvetia.diibear.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implementing the grid adapter's ItemClickListener routes delete and preview taps on grid cells
 * to deletePicItem and previewItem.
 */
public class AddStudyTourActivity extends BaseActivity implements FamilyTaskGridImageAdapter.ItemClickListener {
    /**
     * Read from the launching intent's "id" extra, or -1 when it is absent, and sent as the
     * "record" field of the request body.
     */
    private int recordId;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_content)
    TextView editContent;
    @BindView(R.id.tv_edit_num)
    TextView tvEditNum;
    @BindView(R.id.btn_release)
    Button btnRelease;
    @BindView(R.id.edit_p_content)
    TextView editPContent;
    @BindView(R.id.tv_edit_p_num)
    TextView tvEditPNum;
    @BindView(R.id.rv_picture_list)
    RecyclerView rvPictureList;
    private boolean isFinish;
    private int num = 0;
    private int mMaxNum = 500;
    /**
     * Records the media kind last chosen through the picture or video button. The click handler
     * compares it with selectList so that a non-empty list of the other kind shows a toast instead
     * of opening the gallery.
     */
    private int selectType = 0;//0为图片，1为视频
    /**
     * These two are final compile-time constants because the click handler uses them as switch
     * case labels, which Java requires to be constant.
     */
    private final int selectPicType = 0;
    private final int selectVideoType = 1;
    private FamilyTaskGridImageAdapter familyTaskGridImageAdapter;
    /**
     * Holds the current media selection and is handed to the grid adapter in initPicRecyclerView.
     * It is only changed in place (clear, addAll, remove), each time followed by
     * notifyDataSetChanged, and is never reassigned.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Rebuilt in startUploadPhoto with one entry per selected item. Its size is the count
     * refreshPhotoDone waits for before submitting.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    private boolean isShowVideo=false;
    /**
     * Intent extra key under which uploadPhotos passes the upload list to
     * StudyTourRecordUploadService.
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    /**
     * Set by setRecordFile and handed to PlaybackDialogFragment when a recorded entry is
     * previewed.
     */
    private RecordingItem recordingItem;
    /**
     * Upload results in arrival order; the release click clears it so that a repeated attempt
     * counts from zero.
     */
    private ArrayList<StudyFeedBackImageEvent> imageBack=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_study_tour;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // Falls back to -1 when the launching intent carries no "id" extra.
        recordId = getIntent().getIntExtra("id", -1);
        initView();
        // init creates the speech recognizer here, before any press on the talk button can reach
        // mIat in showSpeechAlert.
        init();
        initPicRecyclerView();
    }

    private void initView() {
        titleBar.setTitle(getResources().getString(R.string.study_tour_parent_comment));
    }

    private void initPicRecyclerView() {
        familyTaskGridImageAdapter = new FamilyTaskGridImageAdapter(this);
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        //128:recyclerView到屏幕左侧的距离(48+10)+到屏幕右侧(48+10)+图片之间的间隔距离12
        int itemWidthPx = screenWidth - dip2px(128);
        // Each cell gets half of the remaining width. For example, a 1080 px wide screen at
        // density 3 gives dip2px(128) = 384, so itemWidthPx = 696 and the item length is 348.
        familyTaskGridImageAdapter.setItemLength(itemWidthPx / 2);

        // Three columns, laid out vertically and not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL,
                false);
        rvPictureList.setLayoutManager(manager);
        rvPictureList.setNestedScrollingEnabled(false);
        rvPictureList.setNestedScrollingEnabled(false);
        // The adapter receives selectList before being attached, so later in-place changes to that
        // list show up after notifyDataSetChanged.
        familyTaskGridImageAdapter.setList(selectList);
        rvPictureList.setAdapter(familyTaskGridImageAdapter);
        familyTaskGridImageAdapter.notifyDataSetChanged();
    }

    /**
     * Converts dp to pixels using the system display density, adding 0.5 before the int cast so
     * the value rounds to nearest. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * One handler serves every listed view id, and the switch below picks the branch by the
     * clicked view's id.
     */
    @OnClick({R.id.iv_speech, R.id.img_select_pic, R.id.img_select_video, R.id.edit_content, R.id.img_select_voice, R.id.btn_release, R.id.edit_p_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_select_voice:
                startRecord();
                break;
            case R.id.img_select_pic:
                // In picture mode the gallery reopens with the current images preselected. A list
                // already holding a video blocks the switch to pictures.
                switch (selectType) {
                    case selectPicType:
                        selectType = selectPicType;
                        // Allows at most 9 images.
                        selectPicVideo(PictureMimeType.ofImage(), 9);
                        break;
                    case selectVideoType:
                        if (selectList.size() > 0) {
                            showToast(getResources().getString(R.string.not_all));
                        } else {
                            selectType = selectPicType;
                            selectPicVideo(PictureMimeType.ofImage(), 9);
                        }
                        break;
                }
                isShowVideo=false;
                break;
            case R.id.img_select_video:
                // In picture mode a non-empty selection blocks switching to video. In video mode
                // the gallery reopens for its single video.
                switch (selectType) {
                    case selectPicType:
                        if (selectList.size() > 0) {
                            showToast(getResources().getString(R.string.not_all));
                        } else {
                            selectType = selectVideoType;
                            // Allows a single video.
                            selectPicVideo(PictureMimeType.ofVideo(), 1);
                        }
                        break;
                    case selectVideoType:
                        selectType = selectVideoType;
                        selectPicVideo(PictureMimeType.ofVideo(), 1);
                        break;
                }
                isShowVideo=true;
                break;
            case R.id.edit_content:
                // Opens the editor with the current child's words. Request code 1 brings the
                // edited text back into editContent through onActivityResult.
                Intent intent = new Intent(this, AddContentActivity.class);
                intent.putExtra("editcontent", editContent.getText().toString().trim());
                intent.putExtra("title", act.getResources().getString(R.string.study_tour_child_talk));
                startActivityForResult(intent, 1);
                break;
            case R.id.edit_p_content:
                // Request code 2 does the same for the parent's words in editPContent.
                Intent intent1 = new Intent(this, AddContentActivity.class);
                intent1.putExtra("editcontent", editPContent.getText().toString().trim());
                intent1.putExtra("title", act.getResources().getString(R.string.study_tour_parent_talk));
                startActivityForResult(intent1, 2);
                break;
            case R.id.btn_release:
                // Both texts are required; either one empty after trimming stops the release with
                // the same toast.
                if (TextUtils.isEmpty(editContent.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.family_task_full));
                    return;
                }
                if (TextUtils.isEmpty(editPContent.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.family_task_full));
                    return;
                }
                // Earlier upload results are dropped and the button is disabled until
                // submitRecord's failure path, or a non-1 status, enables it again.
                imageBack.clear();
                btnRelease.setEnabled(false);
                // With media, submitRecord is deferred until refreshPhotoDone has collected one
                // result per uploaded item. Without media the record is posted straight away.
                if (selectList!=null&&!selectList.isEmpty()){
                    showLoadDialog();
                    startUploadPhoto();
                }else {
                    showLoadDialog();
                    submitRecord();
                }
                break;
            case R.id.iv_speech:
                // On Android 6.0 and later, missing storage, camera or microphone permissions are
                // requested. The dictation dialog opens right after the request is made, without
                // waiting for its outcome.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtils.hasPermission(perms, this)) {
                        PermissionUtils.requestRxPermissions(perms, this);
                    }
                }
                showSpeechAlert();
                break;
        }
    }

    /**
     * Cancelling from inside the recording dialog dismisses it; a finished recording replaces the
     * selection (setRecordFile).
     */
    private void startRecord() {
        final RecordAudioDialogFragment fragment = RecordAudioDialogFragment.newInstance();
        fragment.show(getSupportFragmentManager(), RecordAudioDialogFragment.class.getSimpleName());
        fragment.setOnCancelListener(new RecordAudioDialogFragment.OnAudioCancelListener() {
            @Override
            public void onCancel() {
                fragment.dismiss();
            }
        });
        fragment.setOnAudioRecordListener(new RecordAudioDialogFragment.OnAudioRecordListener() {
            @Override
            public void onRecordDone() {
                fragment.dismiss();
                setRecordFile();
            }
        });
    }

    private SpeechRecognizer mIat;
    /**
     * The storage, camera and microphone permissions checked and requested before dictation.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private void showSpeechAlert() {
        // Builds a bottom dialog holding a press-and-hold talk button whose dictated text lands in
        // editContent.
        Dialog myDialog = new Dialog(act, R.style.AlertPopDialog);
        LayoutInflater inflater = LayoutInflater.from(act);
        View view = inflater.inflate(
                R.layout.layout_show_speech, null);
        ImageView ivSpeak = view.findViewById(R.id.iv_speak);
        ivSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // On press, a session starts only when none is running. Each new session
                    // clears the earlier pieces and saves the field's current text as speechBase,
                    // so the new words are added after it.
                    case MotionEvent.ACTION_DOWN: {
                        ivSpeak.setBackground(getResources().getDrawable(R.drawable.ic_speak_press));
                        if (!isRecording) {
                            isRecording = true;
                            mIatResults.clear();
                            speechBase = editContent.getText().toString();
                            ret = mIat.startListening(mRecognizerListener);
                        }
                        break;
                    }
                    // Releasing or cancelling the touch restores the idle image and stops
                    // listening for this press.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ivSpeak.setBackground(getResources().getDrawable(R.drawable.ic_speak));
                        isRecording = false;
                        mIat.stopListening();
                        break;
                }
                // Returning true consumes the down event, which is what lets this view keep
                // receiving the up and cancel events of the same gesture.
                return true;
            }
        });
        myDialog.setContentView(view);
        Window window = myDialog.getWindow();
        // The window sits at the bottom edge at full screen width.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes unspecified specs in both directions, so the height used below is
        // the content's natural height.
        view.measure(0, 0);
        params.height = view.getMeasuredHeight();
        params.alpha = 9f;
        window.setAttributes(params);
        myDialog.show();
    }

    private void init() {
        // 初始化识别对象
        SpeechUtility.createUtility(act, "appid=YOUR_IFLYTEK_APP_ID");
        // The recognizer is created with no init listener, and setParam configures it right away.
        mIat = SpeechRecognizer.createRecognizer(act, null);
        setParam();
    }

    @Override
    protected void onDestroy() {
        // Releases the recognizer's resources; the null check covers the case where init never
        // ran.
        if (mIat != null) {
            mIat.destroy();
        }
        super.onDestroy();
    }

    private void setParam() {
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        // 设置识别引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");

        // 设置语音前端点:静音超时时间，单位ms，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");

        // 设置语音后端点:后端点静音检测时间，单位ms，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");

        // 设置音频格式
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");
    }

    private String mEngineType = "cloud";
    // 语音听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Guards against starting a second listening session while the talk button is still held.
     */
    private boolean isRecording = false;
    // The field's text when the session began; the session's words are shown after it.
    private String speechBase = "";
    int ret = 0;// 函数调用返回值
    /**
     * 识别监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            if (!mIat.isListening()) {
                mIat.stopListening();
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every result, partial or last, is merged in the same way by printResult.
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onError(SpeechError error) {
        }

        /**
         * 拼接听写结果并追加到输入框
         */
        private void printResult(RecognizerResult results) {
            // Extracts the recognized words of this piece from the result JSON.
            String text = SpeechJsonParser.parseIatResult(results.getResultString());

            String sn = null;
            // 读取json结果中的sn字段
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                // If the result cannot be parsed, sn stays null and the text is stored under a
                // null key, which LinkedHashMap accepts.
                sn = resultJson.optString("sn");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIatResults.put(sn, text);
            // Rebuilds the whole session text on each result. For example, pieces with sn 1
            // "hello" and sn 2 " world" after a speechBase of "Note: " show "Note: hello world".
            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            // The session's joined text follows the text the field had when the session began.
            editContent.setText(speechBase + resultBuffer);
        }
    };


    /**
     * Opens the PictureSelector gallery for the given mime type, with at most num and at least one
     * item, and with the current selectList preselected. The chosen items return to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST. When the selection is a recording,
     * which setRecordFile marks with mime type 8000, the gallery stays closed. A num above 1 means
     * an image request and gets one toast; otherwise the video request gets the other toast.
     */
    private void selectPicVideo(int pictureType, int num) {
        if (selectList.size() > 0) {
            // 8000: 录音文件
            if (selectList.get(0).getMimeType() == 8000) {
                if (num > 1) {
                    showToast(getResources().getString(R.string.not_all_1));
                } else {
                    showToast(getResources().getString(R.string.not_all_2));
                }
                return;
            }

        }
        // 进入相册
        PictureSelector.create(act)
                .openGallery(pictureType)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(num)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .videoMaxSecond(300)// 显示多少秒以内的视频
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as the user backing out, leaves the texts and the
        // selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Codes 1 and 2 match the requests for the child's words and the parent's words in
                // onViewClicked.
                case 1:
                    if (data != null) {
                        editContent.setText(data.getStringExtra("content"));
                    }
                    break;
                case 2:
                    if (data != null) {
                        editPContent.setText(data.getStringExtra("content"));
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    List<LocalMedia> pickedMedia = new ArrayList<>();
                    List<LocalMedia> newSelection = new ArrayList<>();
                    pickedMedia.addAll(images);
                    // The kind of the first picked item decides the whole result. For video only
                    // that first item is kept, while for images every picked item is kept. Each
                    // kept item gets a fresh random UUID string as its cut path.
                    int type = PictureMimeType.isPictureType(pickedMedia.get(0).getPictureType());
                    if (type == PictureConfig.TYPE_VIDEO) {
                        LocalMedia media = pickedMedia.get(0);
                        media.setCutPath(UUID.randomUUID().toString());
                        newSelection.add(media);
                    } else {
                        for (LocalMedia localMedia : pickedMedia) {
                            localMedia.setCutPath(UUID.randomUUID().toString());
                            newSelection.add(localMedia);
                        }
                    }
                    // The gallery was opened with the current selection preselected, so its result
                    // replaces the list outright. Clearing and refilling in place keeps the same
                    // list the adapter holds.
                    selectList.clear();
                    selectList.addAll(newSelection);
                    familyTaskGridImageAdapter.notifyDataSetChanged();

                    break;
            }
        }


    }

    /**
     * 点击删除
     *
     * @param pos
     */
    @Override
    public void deletePicItem(int pos) {
        // Removes the tapped position from the shared list and redraws the grid.
        selectList.remove(pos);
        familyTaskGridImageAdapter.notifyDataSetChanged();
    }

    /**
     * 预览图片 视频  音频
     *
     * @param pos
     */
    @Override
    public void previewItem(int pos) {
        // pos indexes the adapter's data, and the branch depends on that item's mime type. Videos
        // play from their path, gallery audio is not previewed, and recordings (8000) play through
        // PlaybackDialogFragment with the item saved by setRecordFile. Anything else opens the
        // image viewer at pos across all items.
        List<LocalMedia> data = familyTaskGridImageAdapter.getData();
        if (data.size() > 0) {
            LocalMedia media = data.get(pos);
            int mimeType = media.getMimeType();
            switch (mimeType) {
                case PictureConfig.TYPE_VIDEO:
                    // 预览视频
                    PictureSelector.create(this).externalPictureVideo(media.getPath());
                    break;
                case PictureConfig.TYPE_AUDIO:
                    // 相册音频不预览
                    break;
                case 8000:
                    // 预览录音
                    PlaybackDialogFragment playbackDialogFragment = PlaybackDialogFragment.newInstance(recordingItem);
                    playbackDialogFragment.show(getSupportFragmentManager(), PlaybackDialogFragment.class.getSimpleName());
                    break;
                default:
                    // 预览图片 可自定长按保存路径
                    PictureSelector.create(this).externalPicturePreview(pos, data);
                    break;
            }
        }

    }

    private void submitRecord() {
        // Builds the request body from the trimmed texts and recordId. "student" is added only
        // when a current child is set.
        JsonObject body = new JsonObject();
        body.addProperty("child_words",editContent.getText().toString().trim());
        body.addProperty("parent_words",editPContent.getText().toString().trim());
        body.addProperty("record",recordId);
        if (GlobalParams.currentChild!=null) {
            body.addProperty("student",GlobalParams.currentChild.getId());
        }

        // With media, every collected upload result becomes a {name, url} object, with url taken
        // from the event's key, in arrival order rather than selection order. Without media an
        // empty "images" array is still sent.
        JsonArray images = new JsonArray();
        //选取的图片视频 音频的返回
        if ((selectList!=null&&!selectList.isEmpty())) {
            for (StudyFeedBackImageEvent bean : imageBack) {

                JsonObject object = new JsonObject();
                object.addProperty("name", bean.getName());
                object.addProperty("url", bean.getKey());
                images.add(object);
            }
        }

        body.add("images", images);
        ArrayMap<String, String> headers = new ArrayMap<>();
        // If the cookie for the endpoint cannot be built, the error is logged and the post goes
        // ahead without a Cookie header.
        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, ApiContainer.API_HOST + "/api/learning_journey/parent/record_create/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/learning_journey/parent/record_create/", headers, body, this,
                new HttpManager.OnResponse<StudyToueSaveBean>() {
                    @Override
                    public StudyToueSaveBean analyseResult(String result) {
                        // getAsJsonObject throws when the response body is not a JSON object, so
                        // the response must be a JSON object for the bean to be built.
                        JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                        return JsonUtils.fromJson(jsonObject, StudyToueSaveBean.class);
                    }

                    @Override
                    public void onSuccess(StudyToueSaveBean bean) {
                        if (bean != null) {
                            // A status of 1 shows the points earned (or closes the screen when
                            // none). Any other status re-enables the button so the user can send again.
                            if (bean != null && bean.getStatus() == 1) {
                                if (bean.getData() != null && bean.getData().getPoint() > 0) {
                                    // With points earned, the reward dialog shows them and closes
                                    // the screen only from its negative button; without points the
                                    // screen closes at once.
                                    showCompleteDialog(bean.getData().getPoint(), bean.getData().getGift_name());
                                } else {
                                    finish();
                                }
                            }else {
                                btnRelease.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String msg, String error) {
                        super.onFailed(statusCode, msg, error);
                        // Enables the button again so the user can retry after a failed request.
                        btnRelease.setEnabled(true);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Closes the loading dialog opened by the release click.
                        cancelLoadDialog();
                    }
                });
    }

    /**
     * Shows the earned points in the reward dialog, with giftName as its title. The positive click
     * only dismisses the dialog and leaves this screen open, while the negative click dismisses it
     * and finishes the activity.
     */
    private void showCompleteDialog(int point, String giftName) {
        final PointsShowDialog dialog = new PointsShowDialog(act);
        dialog.setMessage(String.format(getResources().getString(R.string.teacher_point_get_num), point))
                .setImageResId(R.drawable.reward_points)
                .setTitle(giftName).setNative("").setPositive("").setSingle(false).setOnClickBottomListener(new PointsShowDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    /**
     * onPreExecute builds the list on the main thread; it travels to the service in the intent
     * (the moments upload queue in the database is not touched).
     */
    private void startUploadPhoto(){
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Cleared so that a repeated release does not queue items twice; each item gets
                // batch id 0 and its own random UUID.
                mUploadPhotoList.clear();
                for (LocalMedia localMedia : selectList) {
                    RecordUploadPhoto photo = new RecordUploadPhoto();
                    photo.setBatchId(0L);
                    photo.setUuid(UUID.randomUUID().toString());
                    // Video entries upload from the original path and everything else from the
                    // compressed path.
                    if (localMedia.getMimeType() == PictureConfig.TYPE_VIDEO){
                        // Recordings have their file path as the compress path too (see
                        // setRecordFile), so they upload the recorded file itself.
                        photo.setPhotoUri(localMedia.getPath());
                    }else {
                        photo.setPhotoUri(localMedia.getCompressPath());
                    }

                    mUploadPhotoList.add(photo);
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // No work happens off the main thread. The task only orders the steps so that
                // uploadPhotos in onPostExecute runs after onPreExecute has filled the list.
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                uploadPhotos();
            }
        }.execute(null, null, null);
    }

    private void uploadPhotos() {
        final Intent intent = new Intent(act, StudyTourRecordUploadService.class);
        // The whole upload list travels in the intent under EXTRA_UPLOAD_PHOTO_LIST.
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(intent);
    }

    /**
     * Turns the last recording into the only selected item. The path and length are read from the
     * "sp_name_audio" preferences under the keys "audio_path" and "elpased", spelled as stored,
     * falling back to "" and 0 when missing. Mime type 8000 is what selectPicVideo and previewItem
     * check to recognize a recording.
     */
    public void setRecordFile(){
        recordingItem = new RecordingItem();
        SharedPreferences sp=getSharedPreferences("sp_name_audio", MODE_PRIVATE);
        String fileUrl=sp.getString("audio_path","");
        long elapsedMillis=sp.getLong("elpased",0);
        recordingItem.setFilePath(fileUrl);
        recordingItem.setLength(elapsedMillis);
        LocalMedia localMedia = new LocalMedia();
        localMedia.setMimeType(8000);
        localMedia.setPath(fileUrl);
        localMedia.setCompressed(false);
        // The compress path is set to the file itself because startUploadPhoto uploads every
        // non-video entry from its compress path.
        localMedia.setCompressPath(fileUrl);
        localMedia.setDuration(elapsedMillis);
        localMedia.setCutPath(UUID.randomUUID().toString());
        List<LocalMedia> localMedias=new ArrayList<>();
        localMedias.add(localMedia);
        // A recording replaces any images or video already selected.
        selectList.clear();
        selectList.addAll(localMedias);
        familyTaskGridImageAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread once for each file the upload service reports back. The record is
     * submitted only when the number of results equals the number of queued files. For example,
     * with 3 files queued, the third event triggers submitRecord.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPhotoDone(StudyFeedBackImageEvent event) {
        // Events are kept in arrival order, which becomes the order of the images array in
        // submitRecord.
        imageBack.add(event);
        // The sizes must be exactly equal, so only the event that brings the count up to the
        // queued size triggers the post.
        if (imageBack.size()==mUploadPhotoList.size()){
            submitRecord();
        }
    }
}
