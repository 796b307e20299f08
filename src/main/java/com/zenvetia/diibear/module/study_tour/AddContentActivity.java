/*
 * Lets the user edit a piece of text, optionally by voice, and returns the trimmed result to the
 * caller. After binding, initView fills the title and box from intent extras and adds the save
 * action, and init creates and configures the speech recognizer. Tapping the microphone icon opens
 * a bottom dialog where holding a button runs one dictation session. The listener's printResult
 * rebuilds that session's transcript from partial results and writes it after the text the box
 * held when the session began. Saving, from the title bar or the release button, puts the text in
 * the "content" extra and finishes with RESULT_OK.
 */
package com.zenvetia.diibear.module.study_tour;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.module.base.BaseActivity;
import com.zenvetia.diibear.util.PermissionUtils;
import com.zenvetia.diibear.view.SpeechJsonParser;
import com.zenvetia.diibear.view.TitleBar;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * 内容编辑界面，支持语音输入
 */
public class AddContentActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.iv_speech)
    ImageView ivSpeech;
    @BindView(R.id.btn_release)
    Button btnRelease;
    /**
     * Checked and requested on API 23 and above each time the microphone icon is tapped; the
     * dialog is shown right after the request call whichever branch runs.
     */
    private String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private SpeechRecognizer mIat;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private String mEngineType = "cloud";
    /**
     * Set on press and cleared on release, so holding the button can't start a second session
     * while one is running.
     */
    private boolean isRecording = false;
    // The box's text when the session began; the session's words are shown after it.
    private String speechBase = "";
    int ret = 0; // 函数调用返回值

    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
        }

        @Override
        public void onEndOfSpeech() {
            if (!mIat.isListening())
                mIat.stopListening();

        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

        private void printResult(RecognizerResult results) {
            // The recognized words of this partial result, taken from the result JSON.
            String text = SpeechJsonParser.parseIatResult(results.getResultString());

            String sn = null;
            // 读取json结果中的sn字段
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                // optString gives "" when "sn" is absent; if parsing throws, sn stays null, and
                // the map still accepts that null key, so the text is kept either way.
                sn = resultJson.optString("sn");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIatResults.put(sn, text);
            // The whole session transcript is rebuilt on every callback rather than appended to,
            // so a result that replaced an earlier sn shows its new text.
            StringBuilder resultBuffer = new StringBuilder();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            // Recognised text follows what was in the box when the session began, never written
            // over it. The cursor is then moved to the end.
            editContent.setText(speechBase + resultBuffer);
            // setText puts the cursor at the start, so it is moved after the last character.
            editContent.setSelection(editContent.length());


        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick method through the generated binding
        // class.
        ButterKnife.bind(this);
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // Views are filled first; init then creates mIat, which the hold-to-talk listener needs.
        initView();
        init();
    }

    private void initView() {
        titleBar.setTitle(getIntent().getStringExtra("title"));
        editContent.setText(getIntent().getStringExtra("editcontent"));
        // Expects the caller to pass an "editcontent" extra, since its length is read here to put
        // the cursor at the end.
        editContent.setSelection(getIntent().getStringExtra("editcontent").length());
        titleBar.setRightAction(R.string.ez_save, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or whitespace-only text is refused with a toast; the release button
                // applies the same check and result.
                if (TextUtils.isEmpty(editContent.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.family_task_full));
                } else {
                    // The launching intent is reused, so the extras it arrived with go back
                    // alongside "content".
                    Intent intent = getIntent();
                    intent.putExtra("content", editContent.getText().toString().trim());
                    act.setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 根据手机分辨率从dp转成px
     */
    public int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 11dp at density
        // 1.5 is 16.5, plus 0.5 is 17.0, giving 17.
        return (int) (dpValue * scale + 0.5f);
    }

    @OnClick({R.id.iv_speech, R.id.btn_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_speech:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtils.hasPermission(perms, this)) {
                        //请求所需的权限
                        PermissionUtils.requestRxPermissions(perms, this);
                    }
                }
                showSpeechAlert();
                break;
            case R.id.btn_release:
                if (TextUtils.isEmpty(editContent.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.family_task_full));
                } else {
                    Intent intent = getIntent();
                    intent.putExtra("content", editContent.getText().toString().trim());
                    act.setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }

    }

    /**
     * 显示语音输入弹框
     */
    private void showSpeechAlert() {
        // A new dialog and view are built on every tap of the microphone icon.
        final Dialog dialog = new Dialog(act, R.style.AlertPopDialog);
        View view = LayoutInflater.from(act).inflate(R.layout.layout_show_speech, null);
        ImageView iv_speak = view.findViewById(R.id.iv_speak);
        // Press and hold to dictate: ACTION_DOWN starts listening and ACTION_UP (or a cancelled
        // gesture) stops it.
        iv_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Shows the pressed image while the finger is down.
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak_press));
                        if (!isRecording) {
                            isRecording = true;
                            // Old results are cleared and the current text is saved as the base,
                            // so new words follow whatever is already in the box, earlier
                            // dictation included.
                            mIatResults.clear();
                            speechBase = editContent.getText().toString();
                            // 开始听写
                            ret = mIat.startListening(mRecognizerListener);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture is handled like a release, so a session isn't left
                        // running when the touch is taken away.
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak));
                        // 标志位先置成false
                        isRecording = false;
                        mIat.stopListening();
                        break;
                }
                // Returning true claims the gesture, so the later ACTION_UP and ACTION_CANCEL
                // events reach this listener.
                return true;
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // The dialog sits at the bottom, as wide as the screen and as tall as the layout's natural
        // height from an unconstrained measure.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight(); // 高度
        lp.alpha = 9f; // 透明度
        // 根据属性创建
        dialogWindow.setAttributes(lp);
        // 显示
        dialog.show();


    }

    private void init() {
        //1.创建SpeechUtility对象，初始化服务，参数转自您在控制台申请的appid
        SpeechUtility.createUtility(act, "appid=YOUR_APP_ID");
        //2.创建 SpeechRecognizer 对象，第二个参数：本地听写时传 InitListener
        mIat = SpeechRecognizer.createRecognizer(act, null);
        // Parameters are set once and apply to every later session.
        setParam();
    }

    @Override
    protected void onDestroy() {
        // mIat may still be null if the activity ends before onBindFinish runs init.
        if (mIat != null) {
            mIat.destroy();
        }
        super.onDestroy();
    }

    /**
     * With these values a session ends if speech doesn't begin within 4 seconds or after 1 second
     * of silence once it has.
     */
    private void setParam() {
        //设置为听写模式
        mIat.setParameter("domain", "iat");
        // 设置语音识别语言
        mIat.setParameter("language", "zh_cn");
        // 设置普通话
        mIat.setParameter("accent", "mandarin");
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置语音前端点:静音超时时间，单位是毫秒(ms)
        mIat.setParameter("vad_bos", "4000");//前端点检测
        // 设置语音后端点:后端点静音检测时间，单位是毫秒(ms)
        mIat.setParameter("vad_eos", "1000");
        mIat.setParameter("asr_ptt", "1");
        // 设置音频保存格式
        mIat.setParameter("audio_format", "wav");
        // 设置音频编码格式
        mIat.setParameter("text_encoding", "utf-8");

    }
}
