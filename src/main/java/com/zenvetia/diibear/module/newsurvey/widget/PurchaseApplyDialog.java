/*
 * Shows a confirm dialog with a title, a message, an optional image, a reason text box capped at
 * 200 characters and one or two bottom buttons. Callers configure it through chainable setters
 * that only store fields. refreshView copies those fields into the views; it runs in onCreate and
 * again after every show, so values set while the dialog is visible appear on the next show.
 * Button clicks go to the OnClickBottomListener, which must dismiss the dialog itself. The view
 * fields stay null until onCreate runs on the first show.
 */
package com.zenvetia.diibear.module.newsurvey.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvetia.diibear.china.R;

/**
 * 申请购买弹窗.
 * 自定义Dialog
 */

public class PurchaseApplyDialog extends Dialog {
    private Button negtiveBn, positiveBn;
    private TextView messageTv;
    private TextView titleTv;
    private EditText editReason;
    //消息标题文本
    private String title;
    //消息内容文本
    private String message;
    //留言内容文本
    private String reason;
    //确定按钮文本
    private String positive;
    //取消按钮文本
    private String negtive;
    private ImageView imageIv;
    private View columnLineView;
    /**
     * -1 means no image, and refreshView then hides the image view.
     */
    private int imageResId = -1;
    /**
     * When true, refreshView hides the negative button and the divider beside it.
     */
    private boolean isSingle = false;
    public OnClickBottomListener onClickBottomListener;
    private Context context;
    public PurchaseApplyDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    /**
     * Callbacks for the two bottom buttons; neither one dismisses the dialog, so implementers
     * decide whether to close it.
     */
    public interface OnClickBottomListener{
        public void onPositiveClick();
        public void onNegtiveClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must follow setContentView and come before refreshView and initEvent, because
        // both of those dereference the looked-up views.
        setContentView(R.layout.parchase_apply_dialog);
        /**
         * 设置点击弹窗外部不可取消
         */
        setCanceledOnTouchOutside(false);
        /**
         * 初始化界面控件
         */
        initView();
        /**
         * 初始化界面控件的显示数据
         */
        refreshView();
        /**
         * 初始化界面控件的事件
         */
        initEvent();
    }

    private void initEvent(){
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the click does nothing.
                if(onClickBottomListener!= null){
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickBottomListener!= null){
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });

        editReason.addTextChangedListener(new TextWatcher() {
            // Holds the latest text seen by onTextChanged, so that afterTextChanged can check its
            // length.
            private CharSequence inputText;//记录输入的内容
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputText = s;

            }

            @Override
            public void afterTextChanged(Editable s) {

                selectionStart = editReason.getSelectionStart();
                selectionEnd = editReason.getSelectionEnd();
                // Over 200 characters, the range from one before the selection start up to the
                // selection end is deleted. The edited text is then put back into the field, the
                // cursor is moved to the old selection end, and a limit toast is shown.
                if (inputText.length() > 200) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // setText re-enters this watcher with the shortened text before the selection
                    // is restored.
                    editReason.setText(s);
                    editReason.setSelection(tempSelection);//恢复光标位置
                    Toast.makeText(context,context.getResources().getString(R.string.reason_limit),Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * 初始化界面的控件显示数据
     */
    private void refreshView(){
        // An empty or null title hides the title view entirely, while an empty message or reason
        // leaves whatever text the view already holds.
        if(!TextUtils.isEmpty(title)){
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }else {
            titleTv.setVisibility(View.GONE);

        }
        if(!TextUtils.isEmpty(message)){
            messageTv.setText(message);
        }

        if(!TextUtils.isEmpty(reason)){
            editReason.setText(reason);
        }

        // On every refresh, empty button labels fall back to 确定 for the positive button and 取消 for
        // the negative one.
        if(!TextUtils.isEmpty(positive)){
            positiveBn.setText(positive);
        }else {
            positiveBn.setText("确定"); //默认为“确定”
        }

        if(!TextUtils.isEmpty(negtive)){
            negtiveBn.setText(negtive);
        }else {
            negtiveBn.setText("取消");//默认为“取消”
        }

        if(imageResId !=-1){
            imageIv.setImageResource(imageResId);
            imageIv.setVisibility(View.VISIBLE);
        }else {
            imageIv.setVisibility(View.GONE);

        }
        if(isSingle){
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        }else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show runs onCreate only the first time, so refreshing here lets a reused dialog
        // pick up setter changes made since it was last shown.
        refreshView();
    }

    private void initView(){
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        imageIv = findViewById(R.id.image);
        editReason = findViewById(R.id.edit_reason);
        columnLineView = findViewById(R.id.column_line);
    }


    /**
     * Each setter returns this, so calls can be chained before show.
     */
    public PurchaseApplyDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Returns the typed reason with surrounding whitespace removed; it needs onCreate to have run,
     * otherwise editReason is still null.
     */
    public String getEditReason() {
        return editReason.getText().toString().trim();
    }

    public EditText getReason(){
        return editReason;
    }

    /**
     * Call this only after the first show, because editReason is assigned in onCreate.
     */
    public void editHide() {
         editReason.setVisibility(View.GONE);
    }


    public String getMessage() {
        return message;
    }

    public PurchaseApplyDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PurchaseApplyDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    public PurchaseApplyDialog setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public PurchaseApplyDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    /**
     * Returns the label used for the negative button.
     */
    public String getNative() {
        return negtive;
    }

    public PurchaseApplyDialog setNative(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public PurchaseApplyDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    /**
     * An id other than -1 shows that image on the next refresh, and -1 hides it.
     */
    public PurchaseApplyDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }
}
